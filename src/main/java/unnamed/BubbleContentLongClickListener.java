/*
 * On a long press of a chat bubble's content, shows the text menu for text messages or the image
 * menu for image messages, chosen by the content type code.
 */
package unnamed;

import android.view.View;

import com.welnotra.data.chat.ContentType;
import com.welnotra.ui.chat.ChatBubbleView;

public class BubbleContentLongClickListener implements View.OnLongClickListener {
    final ChatBubbleView bubble;

    public BubbleContentLongClickListener(ChatBubbleView chatBubbleView) {
        this.bubble = chatBubbleView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ChatBubbleView.getChatData(bubble).contentClient.textType == ContentType.text.getCode()) {
            ChatBubbleView.showTextMenu(bubble, ChatBubbleView.getActivity(bubble));
        } else if (ChatBubbleView.getChatData(bubble).contentClient.textType == ContentType.image.getCode()) {
            ChatBubbleView.showImageMenu(bubble, ChatBubbleView.getActivity(bubble));
        }
        // The press is always reported as consumed, even for other content types where no menu
        // opens.
        return true;
    }
}
