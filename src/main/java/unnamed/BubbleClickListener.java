/*
 * Passes a click on a chat bubble to the bubble's content click handling, along with the activity
 * the bubble belongs to.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.chat.ChatBubbleView;

public class BubbleClickListener implements View.OnClickListener {
    final ChatBubbleView bubble;

    public BubbleClickListener(ChatBubbleView chatBubbleView) {
        this.bubble = chatBubbleView;
    }

    @Override
    public void onClick(View v) {
        ChatBubbleView.handleContentClick(bubble, ChatBubbleView.getActivity(bubble));
    }
}
