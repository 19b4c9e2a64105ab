/*
 * Handles a choice in a chat bubble's delete dialog. Item 0 asks the chat activity to delete the
 * message with the bubble's chat data id, and other items do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.chat.ChatBubbleView;

public class DeleteMessageDialogListener implements DialogInterface.OnClickListener {
    final ChatBubbleView bubble;

    private final ChatActivity activity;

    public DeleteMessageDialogListener(ChatBubbleView chatBubbleView, com.welnotra.ui.ChatActivity chatActivity) {
        this.bubble = chatBubbleView;
        this.activity = chatActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.deleteMsgItem(ChatBubbleView.getChatData(bubble).id);
        }
    }
}
