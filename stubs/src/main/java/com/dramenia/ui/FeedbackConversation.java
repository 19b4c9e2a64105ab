// Stand-in for the feedback SDK's FeedbackConversation screen (own code, written from its helpers in package
// unnamed): only the members ConversationSendClickListener and ConversationReplyReceiver use; nothing in the
// app opens the screen.
package com.dramenia.ui;

import android.app.ListActivity;
import android.widget.EditText;

import com.dramenia.a.Conversation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedbackConversation extends ListActivity {
	public static String c_2 = "FeedbackConversation";
	public static ExecutorService executorService = Executors.newSingleThreadExecutor();

	private Conversation conversation;
	private c adapter;
	private EditText replyField;

	public static Conversation a(FeedbackConversation screen) {
		return screen.conversation;
	}

	public static void a(FeedbackConversation screen, Conversation conversation) {
		screen.conversation = conversation;
	}

	public static c b(FeedbackConversation screen) {
		return screen.adapter;
	}

	public static EditText c(FeedbackConversation screen) {
		return screen.replyField;
	}
}
