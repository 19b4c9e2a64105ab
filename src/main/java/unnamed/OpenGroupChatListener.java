/*
 * Opens ChatActivity for the current group. The activity's session manager goes into the extras as
 * a Serializable under "bundle_key_chat_session_manager_data", and the chat opens with a
 * slide-left transition.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.R;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

public class OpenGroupChatListener implements View.OnClickListener {

    final GroupChatManManagerActivity activity;

    public OpenGroupChatListener(GroupChatManManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        // The session manager must be Serializable to be stored with putSerializable.
        bundle.putSerializable("bundle_key_chat_session_manager_data"
                , GroupChatManManagerActivity.getSessionManager(activity));
        intent.putExtras(bundle);
        // If a ChatActivity already exists in the task, the activities above it are cleared rather
        // than another chat screen being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Called right after startActivity so the animation applies to this launch.
        activity.overridePendingTransition(R.anim.slide_left_out, R.anim.slide_left_in);
        
    }

}
