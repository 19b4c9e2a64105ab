/*
 * Runs getHistMsg first and only then sends message 1, so the handler's redraw sees the messages
 * that were just loaded.
 */
package unnamed;

import com.welnotra.ui.ChatActivity;

/**
 * Pull-down refresh of a chat: loads ten more older messages, then has the handler redraw the list
 * and end the refresh (message 1).
 */
public class ChatRefreshRunnable implements Runnable {
	final ChatActivity activity;

	public ChatRefreshRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getHistMsg();
		ChatActivity.getUiHandler(activity).sendEmptyMessage(1);
	}
}
