/*
 * Opens GroupChatTitleEditActivity with the activity's session manager in the extras, under the
 * same key the chat launch uses, so the title editor works on the current group session. Unlike
 * the chat launch, no CLEAR_TOP flag is set.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.ui.groupchat.GroupChatManManagerActivity;
import com.welnotra.ui.groupchat.GroupChatTitleEditActivity;

public class OpenTitleEditListener implements View.OnClickListener {
    
    final GroupChatManManagerActivity activity;

    public OpenTitleEditListener(GroupChatManManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GroupChatTitleEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_chat_session_manager_data", GroupChatManManagerActivity.getSessionManager(activity));
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Enter and exit transition animations
        activity.overridePendingTransition(2130968589, 2130968590);
    }

}
