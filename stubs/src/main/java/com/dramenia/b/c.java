// Stand-in for the feedback SDK's conversation store (own code, written from its callers in package unnamed):
// the threads kept by com.dramenia.common.FeedbackStorage (one JSON per sequence_num), read back as
// Conversations; replies are kept inside their thread under "replies".
package com.dramenia.b;

import android.content.Context;

import com.dramenia.a.Conversation;
import com.dramenia.common.FeedbackStorage;
import com.dramenia.common.FeedbackUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class c {

	private static List<JSONObject> threads(Context context) {
		List<JSONObject> threads = new ArrayList<JSONObject>();
		for (Object value : context.getSharedPreferences(FeedbackStorage.PREFS, Context.MODE_PRIVATE).getAll()
				.values()) {
			try {
				JSONObject thread = new JSONObject(String.valueOf(value));
				if ("new_feedback".equals(thread.optString("type"))) {
					threads.add(thread);
				}
			} catch (JSONException notAThread) {
				// other keys, such as "temp", hold plain strings
			}
		}
		return threads;
	}

	private static JSONObject find(Context context, String id) {
		for (JSONObject thread : threads(context)) {
			if (id != null && (id.equals(FeedbackUtils.getString(thread, "feedback_id"))
					|| id.equals(FeedbackUtils.getString(thread, "sequence_num")))) {
				return thread;
			}
		}
		return null;
	}

	/** Every stored conversation, newest first. */
	public static List<Conversation> a(Context context) {
		List<Conversation> list = new ArrayList<Conversation>();
		for (JSONObject thread : threads(context)) {
			list.add(new Conversation(thread));
		}
		Collections.sort(list, new Comparator<Conversation>() {
			public int compare(Conversation x, Conversation y) {
				return y.thread.optString("sequence_num").compareTo(x.thread.optString("sequence_num"));
			}
		});
		return list;
	}

	/** The conversation with this feedback_id or sequence_num, or null. */
	public static Conversation b(Context context, String id) {
		JSONObject thread = find(context, id);
		return thread == null ? null : new Conversation(thread);
	}

	/** Gives the conversation with this sequence_num the state and stores it. */
	public static Conversation b(Context context, String sequenceNum, String state) {
		JSONObject thread = find(context, sequenceNum);
		if (thread == null) {
			return null;
		}
		FeedbackUtils.putString(thread, "state", state);
		FeedbackStorage.saveFeedback(context, thread);
		return new Conversation(thread);
	}

	/** Stores a reply in its conversation (named by the reply's feedback_id), replacing an older copy of it. */
	public static void b(Context context, JSONObject reply) {
		if (reply == null) {
			return;
		}
		JSONObject thread = find(context, FeedbackUtils.getString(reply, "feedback_id"));
		if (thread == null) {
			return;
		}
		JSONArray replies = thread.optJSONArray("replies");
		JSONArray updated = new JSONArray();
		String sequenceNum = FeedbackUtils.getString(reply, "sequence_num");
		for (int i = 0; replies != null && i < replies.length(); i++) {
			JSONObject old = replies.optJSONObject(i);
			if (!sequenceNum.equals(FeedbackUtils.getString(old, "sequence_num"))) {
				updated.put(old);
			}
		}
		updated.put(reply);
		try {
			thread.put("replies", updated);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		FeedbackStorage.saveFeedback(context, thread);
	}

	/** Stores a reply that could not be sent as failed. */
	public static void c(Context context, JSONObject reply) {
		if (reply == null) {
			return;
		}
		FeedbackUtils.markFailed(reply);
		b(context, reply);
	}
}
