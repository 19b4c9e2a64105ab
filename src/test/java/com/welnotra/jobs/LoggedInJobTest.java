package com.welnotra.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.widget.PopupWindow;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;

/** Issue 11's jobs start here: logged in through Login as one user, with other users' devices as PeerClients. */
public abstract class LoggedInJobTest extends AppJobTestSupport {

	private final List<PeerClient> peers = new ArrayList<PeerClient>();

	/** Logs in from the app's start (AppJobTestSupport) and waits for the contacts; the app is then in the foreground. */
	WelnotraClient logIn(String account) {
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

	static int count(String sql, String... args) {
		try (Cursor c = WelnotraApplication.mDb.getDb(false).rawQuery(sql, args)) {
			return c.getCount();
		}
	}

	static String first(String sql, String... args) {
		try (Cursor c = WelnotraApplication.mDb.getDb(false).rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
