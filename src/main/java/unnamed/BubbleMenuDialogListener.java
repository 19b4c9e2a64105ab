/*
 * Handles a choice in a chat bubble's menu dialog. Item 0 copies the bubble's current content, and
 * item 1 asks the chat activity to delete the message with the bubble's chat data id.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.chat.ChatBubbleView;

public class BubbleMenuDialogListener implements DialogInterface.OnClickListener {
    final ChatBubbleView bubble;

    private final ChatActivity activity;

    public BubbleMenuDialogListener(ChatBubbleView chatBubbleView, ChatActivity chatActivity) {
        this.bubble = chatBubbleView;
        this.activity = chatActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other item index does nothing.
        if (which == 0) {
            this.bubble.copyCurrentItemContent();
        } else if (which == 1) {
            this.activity.deleteMsgItem(ChatBubbleView.getChatData(bubble).id);
        }
    }
}
