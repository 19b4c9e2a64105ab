/*
 * On any broadcast, reloads the conversation list through com.dramenia.b.c.a, gives it to the
 * adapter supplied at construction and tells the list to redraw. The intent's content is not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramenia.ui.FeedbackConversations;

import java.util.List;

public class ConversationsRefreshReceiver extends BroadcastReceiver {
	final FeedbackConversations conversations;
	com.dramenia.ui.g adapter;

	public ConversationsRefreshReceiver(FeedbackConversations conversations,com.dramenia.ui.g adapter) {
		this.conversations=conversations;
		this.adapter = adapter;
	}

	public void onReceive(Context context, Intent intent) {
		List new_cons = com.dramenia.b.c.a(conversations);
		adapter.a(new_cons);
		adapter.notifyDataSetChanged();
	}
}
