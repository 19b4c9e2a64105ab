/*
 * On a click, opens the resend dialog for the bubble's message, but only while the chat activity
 * reports a connection.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.chat.ChatBubbleView;
import com.welnotra.ui.util.UIUtil;

public class BubbleNetworkClickListener implements View.OnClickListener {
    final ChatBubbleView bubble;

    public BubbleNetworkClickListener(ChatBubbleView bubble2) {
        bubble = bubble2;
    }

    public void onClick(View v) {
        // When disconnected, a short toast is shown and no dialog opens.
        if (!ChatBubbleView.getActivity(bubble).isConnection()) {
            UIUtil.showShortToast(ChatBubbleView.getContextOf(bubble),
                    "连接已经断开，请检查网络");
            return;
        }
        ChatBubbleView.showResendDialog(bubble, ChatBubbleView.getChatData(bubble),
                ChatBubbleView.getActivity(bubble));
    }
}
