/*
 * Passes a click on a chat bubble's text to the same content click handling that the whole-bubble
 * listener uses, with the bubble's activity.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.chat.ChatBubbleView;

public class BubbleTextClickListener implements View.OnClickListener {
    final ChatBubbleView bubble;

    public BubbleTextClickListener(ChatBubbleView chatBubbleView) {
        this.bubble = chatBubbleView;
    }

    @Override
    public void onClick(View v) {
        ChatBubbleView.handleContentClick(bubble, ChatBubbleView.getActivity(bubble));
    }
}
