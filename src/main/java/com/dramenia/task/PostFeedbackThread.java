/*
 * Posts one feedback JSON object on a background thread, saves the outcome locally and broadcasts
 * it within the app. The constructor prepares the object; run posts it only for type
 * "new_feedback". On success it stores the object with the server's feedback_id, otherwise it
 * stores it as failed.
 */
package com.dramenia.task;

import android.content.Context;
import android.content.Intent;

import com.dramenia.common.FeedbackHttp;
import com.dramenia.common.FeedbackStorage;
import com.dramenia.common.FeedbackUtils;

import org.json.JSONObject;

public class PostFeedbackThread extends Thread {
	JSONObject json = null;
	Context context = null;
	static String TAG = "PostFeedbackThread";

	public PostFeedbackThread(JSONObject jsonObj, Context ctx) {
		FeedbackUtils.prepare(jsonObj);
		json = jsonObj;
		context = ctx;
	}

	@Override
	public void run() {
		String resStr = null;
		JSONObject result = null;
		Intent intent = new Intent().setAction("postFeedbackFinished");

		try {

			// Any other type skips the post and leaves result null, so the failure branch runs.
			if ("new_feedback".equals(json.optString("type"))) {
				resStr = FeedbackHttp.post(json, "http://feedback.example/feedback/feedbacks", "feedback");
				intent.putExtra("type", "feedback");
				result = new JSONObject(resStr);
				
			}
		} catch (Exception e) {
			// Errors from posting or parsing are only printed, and result stays null, which takes
			// the failure path.
			e.printStackTrace();

		}
		String seqNum = FeedbackUtils.getString(json, "sequence_num");
		FeedbackStorage.saveString(context, "temp", seqNum);
		
		if (FeedbackUtils.isSuccess(result)) {
			String feedback_id = FeedbackUtils.getString(result, "feedback_id");
			FeedbackUtils.markSucceeded(json);
			//把feedback_id写到json里
			FeedbackUtils.putString(json, "feedback_id", feedback_id);
			FeedbackStorage.saveFeedback(context, json);
			intent.putExtra("PostFeedbackBroadcast", "succeed");
			intent.putExtra("feedback_id", feedback_id);

		} else {
			FeedbackUtils.markFailed(json);
			FeedbackStorage.saveFailed(context, json);
			intent.putExtra("sequence_num", seqNum);
			intent.putExtra("PostFeedbackBroadcast", "fail");
		}

		// Restricts delivery to receivers in this app's own package.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
