// Stand-in for the feedback SDK's reply sender (own code, written from ConversationSendClickListener): posts a
// reply to the feedback server, stores it as sent or failed, and tells the open conversation by the broadcast
// "postFeedbackFinished" that PostFeedbackThread also sends.
package com.dramenia.c;

import android.content.Context;
import android.content.Intent;

import com.dramenia.common.FeedbackHttp;
import com.dramenia.common.FeedbackUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements Runnable {
	static final String REPLY_URL = "http://feedback.example/feedback/replies";

	private final JSONObject reply;
	private final Context context;

	public a(JSONObject reply, Context context) {
		this.reply = reply;
		this.context = context;
	}

	public void run() {
		if (reply == null) {
			return;
		}
		JSONObject result = null;
		try {
			String answer = FeedbackHttp.post(reply, REPLY_URL, "reply");
			result = answer == null ? null : new JSONObject(answer);
		} catch (JSONException e) {
			// not an answer of the server: the reply failed
		}
		if (FeedbackUtils.isSuccess(result)) {
			FeedbackUtils.markSucceeded(reply);
			com.dramenia.b.c.b(context, reply);
		} else {
			com.dramenia.b.c.c(context, reply);
		}
		Intent intent = new Intent("postFeedbackFinished");
		intent.putExtra("type", "reply");
		intent.putExtra("feedback_id", FeedbackUtils.getString(reply, "feedback_id"));
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
