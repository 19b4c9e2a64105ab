/*
 * Handler for the confirm button of the dismiss-group dialog. Pressing it hands control to the
 * group-management activity through triggerDismissGroup, which starts dismissing the group.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

public class ConfirmDismissGroupListener implements DialogInterface.OnClickListener {
    
    final GroupChatManManagerActivity activity;

    public ConfirmDismissGroupListener(GroupChatManManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupChatManManagerActivity.triggerDismissGroup(activity);
    }

}
