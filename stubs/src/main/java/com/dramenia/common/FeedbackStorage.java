/*
 * Stand-in for the feedback SDK's local store (outside code, not to be had): keeps what it is given in the
 * SharedPreferences file "feedback"; a feedback is kept under its sequence_num with its state.
 */
package com.dramenia.common;

import android.content.Context;

import org.json.JSONObject;

public class FeedbackStorage {

	public static final String PREFS = "feedback";

	public static void saveString(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static void saveFeedback(Context context, JSONObject json) {
		saveString(context, FeedbackUtils.getString(json, "sequence_num"), json.toString());
	}

	public static void saveFailed(Context context, JSONObject json) {
		saveString(context, FeedbackUtils.getString(json, "sequence_num"), json.toString());
	}
}
