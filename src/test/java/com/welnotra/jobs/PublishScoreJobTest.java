/*
 * Checks that a score published for a parent's child, while the app has no running tasks, reaches
 * three places. These are an addAssessment broadcast carrying a GrowthProcessData, a row in
 * t_growthRecord keyed by the published file id, and a notification. All three must carry the same
 * content string, made of child name, subject and score.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welnotra.data.GrowthProcessData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The school publishes Amy's score; her father's app, in the background, stores and notifies it. */
@RunWith(RobolectricTestRunner.class)
public class PublishScoreJobTest extends LoggedInJobTest {

	@Test
	public void aPublishedScoreIsAGrowthRecordAndANotification() {
		logIn("13800000002");
		// An empty running-task list puts the app in the background for this test.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
		List<GrowthProcessData> heard = new ArrayList<GrowthProcessData>();
		// The receiver is registered before publishing, so the broadcast cannot go out before
		// anyone listens.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add((GrowthProcessData) intent.getSerializableExtra("bundle_key_request_data"));
			}
		}, new IntentFilter("addAssessment"));
		int fileId = server.publishScore("30002", "Maths", "95");
		waitFor("the broadcast", () -> heard.size() == 1);
		assertEquals("Amy Maths 95", heard.get(0).getContent());
		assertEquals(GrowthProcessData.GROWTH_RECORD_REPORT_TYPE, heard.get(0).getType());
		assertEquals("Amy Maths 95", first("select content from t_growthRecord where msg_id = ?", String.valueOf(fileId)));
		// The notification is looked up by id 10000; any other id gives no notification and the
		// next line fails.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10000);
		assertEquals("Amy Maths 95", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
