/*
 * Applies the member screen's select-all checkbox to the whole member list. Every member's
 * selected flag takes the checkbox state, then the cached counts are recomputed and the list is
 * redrawn.
 */
package unnamed;

import android.view.View;

import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.OfficeInfoGroupMember;

public class SelectAllClickListener4 implements View.OnClickListener {
    public void onClick(View view) {
        boolean checked = OfficeInfoGroupMember.getSelectAllCheckBox(this.activity).isChecked();
        // The exit test sits inside the loop: once i reaches the size, the updates run and the
        // method returns, so an empty list only triggers the refresh.
        for (int i = 0;; i++) {
            if (i >= OfficeInfoGroupMember.getMembers(this.activity).size()) {
                AppCache.updateGroupSelectedNum();
                OfficeInfoGroupMember.getMemberAdapter(this.activity).notifyDataSetChanged();
                return;
            }
            ((GroupMember) OfficeInfoGroupMember.getMembers(this.activity).get(i)).selected = checked;
        }
    }
    
    final OfficeInfoGroupMember activity;

    public SelectAllClickListener4(OfficeInfoGroupMember activity) {
        this.activity = activity;
    }
}
