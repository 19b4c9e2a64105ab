/*
 * On a long press of a chat bubble, shows the image menu for that bubble.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.chat.ChatBubbleView;

public class BubbleLongClickListener implements View.OnLongClickListener {
    final ChatBubbleView bubble;

    public BubbleLongClickListener(ChatBubbleView chatBubbleView) {
        this.bubble = chatBubbleView;
    }

    @Override
    public boolean onLongClick(View v) {
        ChatBubbleView.showImageMenu(bubble, ChatBubbleView.getActivity(bubble));
        // Returning false reports the long press as not handled.
        return false;
    }
}
