/*
 * Dialog listener that resends a chat message once confirmed; any button index triggers it. It
 * refreshes the message's id, status and time, sets the group id for group chats, hands the
 * message to the chat activity to send, and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.data.MessageType;
import com.welnotra.data.chat.StatusType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.chat.ChatBubbleView;
import com.welnotra.util.DateTimeHelper;

public class ResendMessageListener implements DialogInterface.OnClickListener {
    final ChatBubbleView bubble;

    private final ChatData data;

    private final ChatActivity activity;

    public ResendMessageListener(ChatBubbleView chatBubbleView, ChatData msgData, com.welnotra.ui.ChatActivity chatActivity) {
        this.bubble = chatBubbleView;
        this.data = msgData;
        this.activity = chatActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The message id is set from the local id and the status set to S before sending, so the
        // retry carries the same id as the original.
        this.data.setMsgID(this.data.id);
        this.data.status = StatusType.S.getStatus();
        this.data.time = DateTimeHelper.now();

        if (this.data.type == com.welnotra.data.MessageType.groupChat.getSourceNumberPrefix()) {
            // For group chats the receiver's user id is used as the group id.
            this.data.groupId = this.data.receiver.userId;
        }

        this.activity.sendChat(this.data);
        dialog.dismiss();
    }
}
