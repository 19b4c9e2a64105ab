package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.robolectric.shadows.ShadowActivity;

/** The jobs of a logged-in user start here: logged in through Login as one user, with other users' devices as PeerClients. */
public abstract class LoggedInJobTest extends AppJobTestSupport {

	private final List<PeerClient> peers = new ArrayList<PeerClient>();

	/** Taps the contacts tab, then its row of classId (a class, or 0001: the school's teachers). */
	protected static void tapContactsRow(WelnotraClient client, String classId) {
		click(client, R.id.client_tab_contacts_layout);
		ListView classes = client.findViewById(R.id.contacts_listview);
		waitFor("classes", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 0);
		int row = 0;
		while (!classId.equals(((ClassInfo) classes.getAdapter().getItem(row)).classId))
			row++;
		shadowOf(classes).performItemClick(row);
	}

	/** Logs in from the app's start (AppJobTestSupport) and waits for the contacts; the app is then in the foreground. */
	protected WelnotraClient logIn(String account) {
		WelnotraClient client = logInFromStart(account, "123456");
		String userId = WelnotraApplication.mSettings.getString("user_id", "");
		waitFor("contacts loaded", () -> WelnotraApplication.mSettings.contains("get_contacts_error" + userId));
		// the app is in the foreground: its workers broadcast to the screens instead of notifying
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, WelnotraClient.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		return client;
	}

	/** The sessions tab's "+" drop-down (teachers), then one of its items. */
	void plusMenu(WelnotraClient client, int item) {
		click(client, R.id.client_tab_sessions_layout);
		click(client, R.id.sessions_add_button);
		idle();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(item).performClick();
	}

	/** With the app's takePhotoView up: the album, then the system cropper, answer as Android's own apps do. */
	void pickPicture(Activity screen) throws Exception {
		File png = new File(app.getCacheDir(), "class-photo.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		idle();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.albumbtn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		String output = ((Uri) crop.intent.getParcelableExtra("output")).getPath();
		assertFalse("the cropper, another app, can't write into the app's own data folder", output.startsWith(app.getDataDir().getPath()));
		try (FileOutputStream out = new FileOutputStream(output)) {
			// the cropper answers with the size asked for
			Bitmap.createBitmap(crop.intent.getIntExtra("outputX", 40), crop.intent.getIntExtra("outputY", 30), Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		while (shadowOf(app).getNextStartedActivity() != null)
			; // the album and cropper starts, answered above
	}

	PeerClient peer(String userId) throws Exception {
		PeerClient p = new PeerClient(userId);
		peers.add(p);
		return p;
	}

	@After
	public void closePeers() {
		for (PeerClient p : peers)
			p.close();
	}
}
