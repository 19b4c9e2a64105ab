// Stand-in for the feedback SDK's conversation model (own code, written from its callers in package unnamed):
// one stored feedback thread, i.e. the first message with its replies, known by c (its feedback_id, or while
// it is still being sent its sequence_num).
package com.dramenia.a;

import com.dramenia.common.FeedbackUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	public final e b_2;
	public final String c;
	/** the stored thread: the first message's JSON, with its replies under "replies" */
	public final JSONObject thread;
	/** the first message, then the replies, oldest first */
	public final List<JSONObject> atoms = new ArrayList<JSONObject>();

	public Conversation(JSONObject thread) {
		this.thread = thread;
		String feedbackId = FeedbackUtils.getString(thread, "feedback_id");
		b_2 = feedbackId != null ? e.Other : e.PureSending;
		c = feedbackId != null ? feedbackId : FeedbackUtils.getString(thread, "sequence_num");
		atoms.add(thread);
		JSONArray replies = thread.optJSONArray("replies");
		for (int i = 0; replies != null && i < replies.length(); i++) {
			atoms.add(replies.optJSONObject(i));
		}
	}
}
