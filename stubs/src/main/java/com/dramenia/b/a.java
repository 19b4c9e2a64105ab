// Stand-in for the feedback SDK's actions (own code, written from ConversationsClickListener and
// SendFeedbackClickListener): open the form for a new feedback; send the feedback typed in it.
package com.dramenia.b;

import android.content.Intent;

import com.dramenia.common.FeedbackStorage;
import com.dramenia.common.FeedbackUtils;
import com.dramenia.task.PostFeedbackThread;
import com.dramenia.ui.FeedbackConversations;
import com.dramenia.ui.SendFeedback;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a {

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static void a(FeedbackConversations conversations) {
		conversations.startActivity(new Intent(conversations, SendFeedback.class));
	}

	/** Keeps the typed feedback (shown as being sent) and posts it; an empty form sends nothing. */
	public static void b(SendFeedback form) {
		String content = SendFeedback.a(form).getText().toString().trim();
		if (content.length() == 0) {
			return;
		}
		JSONObject feedback = new JSONObject();
		FeedbackUtils.putString(feedback, "type", "new_feedback");
		FeedbackUtils.putString(feedback, "content", content);
		FeedbackUtils.putString(feedback, "datetime", now());
		PostFeedbackThread post = new PostFeedbackThread(feedback, form.getApplicationContext());
		FeedbackStorage.saveFeedback(form, feedback);
		post.start();
	}
}
