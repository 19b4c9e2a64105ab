/*
 * On the "notice_action_update_contacts" broadcast, clears the activity's contact list, calls
 * refreshMembers and shows a long toast; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

public class GroupContactUpdateReceiver extends BroadcastReceiver {
    
    final GroupChatManManagerActivity activity;

    private GroupContactUpdateReceiver(GroupChatManManagerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Public constructor that delegates to the private one; the second argument only changes the
     * signature.
     */
    public GroupContactUpdateReceiver(GroupChatManManagerActivity activity, GroupContactUpdateReceiver ignored) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("notice_action_update_contacts".equals(intent.getAction())){
            // The list is emptied before refreshMembers runs, so that method sees no entries left
            // over from before the update.
            GroupChatManManagerActivity.getContactList(activity).clear();
            GroupChatManManagerActivity.refreshMembers(activity);
            Toast.makeText(activity, "更新了联系人！", Toast.LENGTH_LONG).show();
        }
    }

}
