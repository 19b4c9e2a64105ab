/*
 * A Runnable tied to a ChatActivity whose run does nothing, so posting it has no effect.
 */
package unnamed;

import com.welnotra.ui.ChatActivity;

public class ChatNoopRunnable implements Runnable {
    final ChatActivity activity;

    public ChatNoopRunnable(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    @Override
    public void run() {
    }
}
