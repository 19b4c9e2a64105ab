/*
 * Logs a user in, then makes the ActivityManager report a task whose base is the client, so a
 * published notice is stored but no notification 10000 appears. With an empty task list, the next
 * notice raises that notification, with the app's name in the title. The notification's saved
 * intent is then handed to the running client as a new intent, which must switch its pager to page
 * 0.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** A message arriving while the app is in the background shows a notification that opens the sessions page. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundNotificationJobTest extends AppJobTestSupport {

	@Test
	public void aBackgroundMessageNotifiesAndOpensTheSessions() throws Exception {
		WelnotraClient client = logInFromStart("13800000002", "123456");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A running task based on WelnotraClient stands for the app being in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, WelnotraClient.class);
		shadowOf(am).setTasks(Collections.singletonList(task));
		server.publish(8, "In front", "", "seen in the app");
		// Waiting for the stored row first means the notification check below comes after the app
		// has handled the notice.
		waitFor("notice stored", () -> tableRows("chat_30002_TO_SchoolNotice") == 1);
		assertNull(shadowOf(nm).getNotification(10000));

		// the user left the client on the edu tab and went to another app
		ViewPager pager = client.findViewById(R.id.client_pager);
		pager.setCurrentItem(2, false);
		// An empty task list stands for the app being behind another app.
		shadowOf(am).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
		server.publish(8, "Behind", "", "while away");
		waitFor("notification", () -> shadowOf(nm).getNotification(10000) != null);
		Notification n = shadowOf(nm).getNotification(10000);
		assertEquals(WelnotraApplication.APPNAME + "消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("学校公告"));

		// tapping it brings the one client back (singleTask) on the sessions page
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(WelnotraClient.class.getName(), open.getComponent().getClassName());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(open.getComponent(), 0).launchMode);
		// A singleTask activity that is already running gets the intent through onNewIntent rather
		// than as a new instance, so the test delivers it that way.
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(client, open);
		idle();
		assertEquals(0, ((ViewPager) client.findViewById(R.id.client_pager)).getCurrentItem());
	}
}
