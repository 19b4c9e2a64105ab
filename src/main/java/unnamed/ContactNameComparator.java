/*
 * Orders contacts by Chinese-locale collation of a sort key: the first-letter field for two
 * ContactViewData objects, or the nickname for two GroupMember objects. Mixed or other types, and
 * pairs where either key is null, compare as equal.
 */
package unnamed;

import com.welnotra.data.ContactViewData;
import com.welnotra.datainfo.teachgroup.GroupMember;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 根据联系人名称首字母比较大小
 * 
 */
public class ContactNameComparator implements Comparator<Object> {
    @Override
    public int compare(Object lhs, Object rhs) {
        String lhsSortKey = null;
        String rhsSortKey = null;
        int value = 0;

        if (lhs instanceof ContactViewData && rhs instanceof ContactViewData) {
            ContactViewData lhsContact = ((ContactViewData) lhs);
            ContactViewData rhsContact = ((ContactViewData) rhs);
            lhsSortKey = lhsContact.contactFirstLetter;
            rhsSortKey = rhsContact.contactFirstLetter;

        } else if (lhs instanceof GroupMember
                && rhs instanceof GroupMember) {
            GroupMember lhsMemeber = (GroupMember) lhs;
            GroupMember rhsMemeber = (GroupMember) rhs;
            lhsSortKey = lhsMemeber.userNick;
            rhsSortKey = rhsMemeber.userNick;
        }

        if (null != lhsSortKey && null != rhsSortKey) {
            // A new collator is made for every comparison, and the result is reduced to -1, 0 or
            // 1, so equal keys leave value at 0.
            Collator collator = Collator.getInstance(Locale.CHINA);
            if (collator.compare(lhsSortKey, rhsSortKey) < 0)
                value = -1;
            else if (collator.compare(lhsSortKey, rhsSortKey) > 0)
                value = 1;
        }
        return value;
    }

}
