/*
 * Orders contacts by ascending groupChatRoleType and returns 0 for equal roles.
 */
package unnamed;

import com.welnotra.data.ContactViewData;
import com.welnotra.ui.module.GroupChatViewAdapter;

import java.util.Comparator;

public class RoleComparator implements Comparator<ContactViewData> {

	final GroupChatViewAdapter adapter;

	public RoleComparator(GroupChatViewAdapter adapter) {
		this.adapter = adapter;
	}

	public int compareByRole(ContactViewData info0, ContactViewData info1){
		int result = 0;
		// Example: roles 0 and 777 give -1, so a member sorts before the add cell (777), and the
		// add cell sorts before the delete cell (888).
		if (info0.groupChatRoleType < info1.groupChatRoleType) {
			result = -1;
		} else if (info0.groupChatRoleType == info1.groupChatRoleType) {
		} else if (info0.groupChatRoleType > info1.groupChatRoleType) {
			result = 1;
		}
		return result;
	}
	
	@Override
	public int compare(ContactViewData infoA, ContactViewData infoB) {
		return compareByRole(infoA, infoB);
	}

}
