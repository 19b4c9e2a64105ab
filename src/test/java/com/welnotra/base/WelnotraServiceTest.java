package com.welnotra.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import asmack.org.jivesoftware.smack.XMPPConnection;
import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.ui.Appstart;

import java.io.File;
import java.util.function.BooleanSupplier;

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

/** The background service against the app's stand-in server, started as Appstart starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelnotraApplication.class)
public class WelnotraServiceTest {

	private static final File RAW = new File("src/main/res/raw/welnotra");
	private static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";

	private final WelnotraApplication app = (WelnotraApplication) RuntimeEnvironment.getApplication();
	private WelnotraServer server;
	private ServiceController<WelnotraService> controller;
	private XMPPConnection other;

	@Before
	public void setUp() throws Exception {
		server = new WelnotraServer();
		server.start(RAW);
		// the saved account: teacher 11001 and the MD5 of the password
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(WelnotraApplication.USER_ID_KEY, "11001")
				.putString(WelnotraApplication.USER_PASSWORD_KEY, PASSWORD_MD5).commit();
	}

	@After
	public void tearDown() {
		if (other != null)
			other.disconnect();
		if (controller != null)
			controller.destroy();
		server.stop();
	}

	private XmppConnectionAdapter startService(Intent intent) throws Exception {
		controller = Robolectric.buildService(WelnotraService.class, intent).create().startCommand(0, 1);
		XmppConnectionAdapter adapter = controller.get().getXmppConnectionAdapter();
		waitFor(adapter::isAuthentificated);
		return adapter;
	}

	private XMPPConnection login(String userId) throws Exception {
		XMPPConnection c = new XMPPConnection(WelnotraApplication.getConnectionConfig());
		c.connect();
		c.login(userId, PASSWORD_MD5, "android");
		return c;
	}

	private boolean broadcastSent(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (action.equals(i.getAction()))
				return true;
		return false;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void startsFromAppstartLogsInReceivesPushesAndReconnectsAfterADrop() throws Exception {
		Robolectric.buildActivity(Appstart.class).create().start();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WelnotraService.class.getName(), started.getComponent().getClassName());
		XmppConnectionAdapter adapter = startService(started);
		assertEquals("11001@im-server.example/android", XmppConnectionAdapter.getConnection(adapter).getUser());

		// bound, the facade hands out the service's own adapter
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WelnotraService.class),
				controller.get().onBind(started));
		WelnotraServiceConnection bound = new WelnotraServiceConnection();
		app.bindService(started, bound, Context.BIND_AUTO_CREATE);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(adapter, bound.getmConnection());

		// another teacher changes his profile: the server pushes updateUserInfo to 11001
		other = login("11002");
		Message request = new Message("10000@im-server.example/android", Message.Type.chat);
		request.setMsgID("t1");
		request.setLinktype("p2s");
		request.setBiztype("user");
		request.setBizoperate("updateUserInfo");
		request.setMsgBody("{\"data\":{\"user\":{\"userNick\":\"Mr Wang Jr\"}}}");
		other.sendPacket(request);
		waitFor(() -> broadcastSent("updateUserInfo"));

		// the server goes away and comes back: the next time tick logs in again
		XMPPConnection before = XmppConnectionAdapter.getConnection(adapter);
		server.stop();
		waitFor(() -> !before.isConnected());
		server = new WelnotraServer();
		server.start(RAW);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		waitFor(adapter::isAuthentificated);
		assertNotSame(before, XmppConnectionAdapter.getConnection(adapter));
	}

	@Test
	public void loginElsewhereKicksOutWithoutReconnecting() throws Exception {
		XmppConnectionAdapter adapter = startService(new Intent(app, WelnotraService.class));
		other = login("11001");
		waitFor(() -> broadcastSent("USER_KICKOUTED"));
		assertFalse(adapter.isAuthentificated());
		assertTrue(other.isAuthenticated());
	}
}
