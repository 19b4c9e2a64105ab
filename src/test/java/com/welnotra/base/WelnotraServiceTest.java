/*
 * Checks that WelnotraService, started with an account already saved in the default preferences,
 * logs in by itself. After the server is stopped and started again, the service must log in on a
 * new connection once a time tick broadcast arrives. The server and the saved account are set up
 * before each test, and the service and server are torn down afterwards.
 */
package com.welnotra.base;

import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.preference.PreferenceManager;

import asmack.org.jivesoftware.smack.XMPPConnection;

import com.welnotra.AppJobTestSupport;
import com.welnotra.service.XmppConnectionAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import standin.WelnotraServer;

/** The background service with a saved account: it logs in again on the time tick after the server comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelnotraApplication.class)
public class WelnotraServiceTest {

	private final WelnotraApplication app = (WelnotraApplication) RuntimeEnvironment.getApplication();
	private WelnotraServer server;
	private ServiceController<WelnotraService> controller;

	@Before
	public void setUp() throws Exception {
		server = AppJobTestSupport.startServer();
		// the saved account: teacher 11001 and the MD5 of the password
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(WelnotraApplication.USER_ID_KEY, "11001")
				.putString(WelnotraApplication.USER_PASSWORD_KEY, "e14fcd72fc01736928c70c08a0328de5").commit();
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.destroy();
		server.stop();
	}

	@Test
	public void reconnectsOnTheTimeTickAfterTheServerComesBack() throws Exception {
		// startCommand follows create as a startService would; no activity is involved, so the
		// login relies only on the saved account.
		controller = Robolectric.buildService(WelnotraService.class, new Intent(app, WelnotraService.class)).create()
				.startCommand(0, 1);
		XmppConnectionAdapter adapter = controller.get().getXmppConnectionAdapter();
		AppJobTestSupport.waitFor("XMPP login", adapter::isAuthentificated);

		XMPPConnection before = XmppConnectionAdapter.getConnection(adapter);
		server.stop();
		// The test waits until the old connection has seen the loss before the server comes back,
		// so the tick finds it down.
		AppJobTestSupport.waitFor("the connection dropped", () -> !before.isConnected());
		server = AppJobTestSupport.startServer();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		AppJobTestSupport.waitFor("XMPP login again", adapter::isAuthentificated);
		// A different connection object shows the adapter built a new connection rather than
		// reusing the old one.
		assertNotSame(before, XmppConnectionAdapter.getConnection(adapter));
	}
}
