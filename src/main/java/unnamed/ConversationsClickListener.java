/*
 * Passes every click to com.dramenia.b.a.a with the conversations screen; the clicked view itself
 * is not used.
 */
package unnamed;

import android.view.View;

import com.dramenia.ui.FeedbackConversations;

public class ConversationsClickListener implements View.OnClickListener {
	final FeedbackConversations conversations;
	public ConversationsClickListener(FeedbackConversations conversations){
		this.conversations=conversations;
	}
	public void onClick(View v) {
		com.dramenia.b.a.a(conversations);
	}
}
