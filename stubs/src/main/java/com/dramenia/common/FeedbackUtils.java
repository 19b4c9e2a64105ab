/*
 * Stand-in for the feedback SDK's JSON helpers (outside code, not to be had).
 */
package com.dramenia.common;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUtils {

	/** Gives a feedback without one a sequence_num and marks it as being sent. */
	public static void prepare(JSONObject json) {
		if (getString(json, "sequence_num") == null) {
			putString(json, "sequence_num", String.valueOf(System.currentTimeMillis()));
		}
		putString(json, "state", "sending");
	}

	public static String getString(JSONObject json, String key) {
		return json == null || json.isNull(key) ? null : json.optString(key, null);
	}

	/** A server reply counts as success when it carries a feedback_id. */
	public static boolean isSuccess(JSONObject result) {
		String id = getString(result, "feedback_id");
		return id != null && id.length() > 0;
	}

	public static void markSucceeded(JSONObject json) {
		putString(json, "state", "ok");
	}

	public static void markFailed(JSONObject json) {
		putString(json, "state", "fail");
	}

	public static void putString(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
