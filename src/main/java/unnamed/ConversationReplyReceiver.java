/*
 * Receives broadcasts that carry a feedback_id or sequence_num extra. When the extra matches the
 * open conversation, it reloads that conversation through com.dramenia.b.c, stores it back on the
 * screen, gives it to the adapter from FeedbackConversation.b and redraws the list. The
 * conversation's b_2 state decides which extra is compared, and a broadcast in any other state is
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramenia.ui.FeedbackConversation;

public class ConversationReplyReceiver extends BroadcastReceiver {
	final FeedbackConversation conversation;
	private ConversationReplyReceiver(FeedbackConversation conversation){
		this.conversation=conversation;
	}
	public ConversationReplyReceiver(FeedbackConversation conversation, ConversationReplyReceiver marker){
		this(conversation);
	}
	public void onReceive(Context context, Intent intent) {
		String iFeedbackId = intent.getStringExtra("feedback_id");
		String iSequenceNum = intent.getStringExtra("sequence_num");

		// In state Other the feedback_id extra is compared with field c; equalsIgnoreCase returns
		// false for a null extra, so a missing extra fails the match.
		if (FeedbackConversation.a(conversation).b_2 == com.dramenia.a.e.Other
				&& FeedbackConversation.a(conversation).c.equalsIgnoreCase(iFeedbackId)) {
			FeedbackConversation.a(conversation,com.dramenia.b.c.b(conversation, iFeedbackId));
			FeedbackConversation.b(conversation).a(FeedbackConversation.a(conversation));
			FeedbackConversation.b(conversation).notifyDataSetChanged();
		} else if (FeedbackConversation.a(conversation).b_2 == com.dramenia.a.e.PureSending) {
			if (FeedbackConversation.a(conversation).c.equalsIgnoreCase(iSequenceNum)) {
				FeedbackConversation.a(conversation,com.dramenia.b.c.b(conversation, iSequenceNum, "fail"));
				FeedbackConversation.b(conversation).a(FeedbackConversation.a(conversation));
				FeedbackConversation.b(conversation).notifyDataSetChanged();
			}
		}
	}
}
