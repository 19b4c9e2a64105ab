// Stand-in for the feedback SDK's reply builder (own code, written from ConversationSendClickListener).
package com.dramenia.b;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;


public class b {
	/** A new reply of the user to the conversation with this id, marked as being sent. */
	public static JSONObject a(Context context, String content, String feedbackId) throws JSONException {
		if (feedbackId == null) {
			throw new JSONException("no conversation to reply to");
		}
		JSONObject reply = new JSONObject();
		reply.put("type", "user_reply");
		reply.put("feedback_id", feedbackId);
		reply.put("content", content);
		reply.put("sequence_num", String.valueOf(System.currentTimeMillis()));
		reply.put("datetime", a.now());
		reply.put("state", "sending");
		return reply;
	}
}
