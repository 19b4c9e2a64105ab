/*
 * Click handler on the group-management screen. It calls the activity's triggerDismissDialog,
 * which starts the flow for dismissing the group.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

public class GroupActionListener implements View.OnClickListener {

    final GroupChatManManagerActivity activity;

    public GroupActionListener(GroupChatManManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupChatManManagerActivity.triggerDismissDialog(activity);
    }

}
