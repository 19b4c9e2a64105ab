/*
 * Dialog listener that deletes a chat bubble's message through the chat activity, by its chat data
 * id, when item 0 is chosen; any other index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.chat.ChatBubbleView;

public class DeleteMessageListener implements DialogInterface.OnClickListener {
    final ChatBubbleView bubble;

    private final com.welnotra.ui.ChatActivity activity;

    public DeleteMessageListener(ChatBubbleView chatBubbleView, ChatActivity chatActivity) {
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
