// Stand-in for the old Umeng analytics SDK's MobclickAgent (own code, written from its callers), plain: no
// analytics event leaves the device, there is no online configuration (every parameter is empty), and an update
// check answers "no update" (status 1) through the update listener. Each call goes through the SDK's
// MobclickMessageSender, as the real one does.
package com.mobclick.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import unnamed.MobclickMessageSender;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final MobclickAgent INSTANCE = new MobclickAgent();

	public static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;
	private static JSONObject updateInfo = new JSONObject();
	private static JSONObject onlineConfig = new JSONObject();

	public static MobclickAgent a() {
		return INSTANCE;
	}

	private static void send(Context context, String type, String event, String label) {
		JSONObject message = new JSONObject();
		try {
			message.put("type", type);
			message.put("event", event);
			message.put("label", label);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new MobclickMessageSender(INSTANCE, context, message).run();
	}

	public static void onResume(Context context) {
		send(context, "resume", context.getClass().getName(), null);
	}

	public static void onPause(Context context) {
		send(context, "pause", context.getClass().getName(), null);
	}

	public static void onEvent(Context context, String event) {
		send(context, "event", event, null);
	}

	public static void onEvent(Context context, String event, String label) {
		send(context, "event", event, label);
	}

	public static void onError(Context context) {
		send(context, "error", null, null);
	}

	/** Nothing is reported, so no policy applies. */
	public static void setDefaultReportPolicy(Context context, int policy) {
	}

	public static void updateOnlineConfig(Context context) {
		send(context, "online_config", null, null);
	}

	public static String getConfigParams(Context context, String key) {
		return onlineConfig.optString(key);
	}

	/** No update is ever found, so the network kind does not matter. */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		send(context, "update", null, null);
	}

	public static JSONObject getUpdateInfo() {
		return updateInfo;
	}

	/** Installs a downloaded package. */
	public static void a(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Update check: there is no update server, so the answer is always "no update". */
	public static void a(MobclickAgent agent, Context context, JSONObject message) {
		updateInfo = new JSONObject();
		if (updateListener != null) {
			updateListener.onUpdateReturned(1);
		}
	}

	/** Online configuration: there is none, so every parameter stays empty. */
	public static void b(MobclickAgent agent, Context context, JSONObject message) {
		onlineConfig = new JSONObject();
	}

	/** Analytics message: kept on the device, only logged. */
	public static void c(MobclickAgent agent, Context context, JSONObject message) {
		Log.d(TAG, "not sent: " + message);
	}
}
