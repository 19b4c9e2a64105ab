/*
 * Handles a tap on a teaching-group row. It highlights the row, then opens either a nested group
 * screen or a member list. The group id is passed as a string and the group's text as its name.
 */
package unnamed;

import com.welnotra.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.db.DBModel;
import com.welnotra.ui.contact.ContactTeacherGroup;
import com.welnotra.ui.contact.ContactTeacherMember;

public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final ContactTeacherGroup group;
    public GroupItemClickListener(ContactTeacherGroup group) {
        this.group = group;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ContactTeacherGroup.getGroupAdapter(group).setSelectedPosition(position);
        // notifyDataSetInvalidated makes the list rebind so the new highlight appears.
        ContactTeacherGroup.getGroupAdapter(group).notifyDataSetInvalidated();
        GroupContact contact =
                ContactTeacherGroup.getGroupAdapter(group).getContact(position);
        Bundle bundle = new Bundle();
        bundle.putString("GROUP_ID", String.valueOf(contact.groupId));
        bundle.putString("KEY_TEACHER_GROUP_NAME", contact.text);
        Intent intent;
        // Group id -1 always opens the member list. Any other id opens another group screen when
        // fetchTeachGroupsById returns non-null for it, and the member list otherwise; for id 7
        // the lookup key is "7".
        if (contact.groupId == -1) {
            intent = new Intent(group, ContactTeacherMember.class);
        }
        else {
            if (DBModel.fetchTeachGroupsById("" + contact.groupId) != null) {
                intent = new Intent(group, ContactTeacherGroup.class);
            }
            else {
                intent = new Intent(group, ContactTeacherMember.class);
            }
        }
        intent.putExtras(bundle);
        group.startActivity(intent);
        // The transition is overridden right after startActivity so it applies to this launch.
        group.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
