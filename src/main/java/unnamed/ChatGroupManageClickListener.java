/*
 * Opens GroupChatManManagerActivity from the chat screen. It passes the session data and, for a
 * point-to-point chat, the contact as well. It then releases the chat's resources and finishes the
 * chat activity so that it is not left behind.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.data.MessageType;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

public class ChatGroupManageClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatGroupManageClickListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent = new Intent(this.activity, GroupChatManManagerActivity.class);
        Bundle localBundle = new Bundle();
        // A point-to-point chat sends both the session and the contact, and a group chat sends
        // only the session. Any other message type sends an empty bundle.
        if (ChatActivity.getMessageType(this.activity) == MessageType.ptp) {
            localBundle.putSerializable("bundle_key_chat_session_manager_data", ChatActivity.getSessionData(this.activity));
            localBundle.putSerializable("bundle_key_contact_data", ChatActivity.getContact(this.activity));
        } else if (ChatActivity.getMessageType(this.activity) == MessageType.groupChat) {
            localBundle.putSerializable("bundle_key_chat_session_manager_data", ChatActivity.getSessionData(this.activity));
        }
        localIntent.putExtras(localBundle);
        this.activity.startActivity(localIntent);
        // The transition animations are applied right after startActivity, which
        // overridePendingTransition requires.
        this.activity.overridePendingTransition(2130968589, 2130968590);
        ChatActivity.releaseChatResources(this.activity);
        this.activity.finish();
    }
}
