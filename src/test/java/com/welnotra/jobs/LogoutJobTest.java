/*
 * Drives two ways a session can end, using the inherited helpers that launch, follow and answer
 * activities. In the first, the user picks logout in the settings. In the second, the same account
 * logs in over a second XMPP connection and forces this one out. Both tests check the extras
 * Logout is started with, where KEY_MODEL tells the modes apart: 3 for a chosen logout and 2 for a
 * kick-out.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import asmack.org.jivesoftware.smack.XMPPConnection;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.Appstart;
import com.welnotra.ui.login.LoadingActivity;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.login.LoginAuto;
import com.welnotra.ui.login.Logout;
import com.welnotra.ui.wxclient.LogoutConfirm;
import com.welnotra.ui.wxclient.SettingView;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log out from the settings; kicked out by a second login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest extends AppJobTestSupport {

	@Test
	public void logOutClearsTheSessionAndReturnsToLogin() {
		WelnotraClient client = logInFromStart("13900000001", "123456");
		// The side menu is reached through SwitchJobTest.menu, which returns the view of the
		// client's menu fragment.
		SwitchJobTest.menu(client).findViewById(R.id.menu_setting_btn).performClick();
		SettingView settings = follow(SettingView.class);
		click(settings, R.id.logout_button);
		LogoutConfirm confirm = follow(LogoutConfirm.class);
		click(confirm, R.id.btn_ok);
		// Hands LogoutConfirm's result back to SettingView; only after that is Logout expected to
		// start.
		returnResult(settings, confirm);
		Logout logout = follow(Logout.class);
		// KEY_MODEL 3 marks a chosen logout; the kick-out test expects 2 and the account switch in
		// SwitchJobTest expects 1.
		assertEquals(3, logout.getIntent().getIntExtra("KEY_MODEL", 0));
		Login login = follow(Login.class);
		// Login is told it came from a logout (1) and gets the account to prefill, while Logout
		// itself finishes.
		assertEquals(1, login.getIntent().getIntExtra("KEY_START_FROM", 0));
		assertEquals("13900000001", login.getIntent().getStringExtra("account"));
		assertTrue(logout.isFinishing());

		// The default "x" would come back if the key were gone, so this proves user_id is still
		// stored but now empty.
		assertEquals("", WelnotraApplication.mSettings.getString("user_id", "x"));
		assertFalse(WelnotraApplication.isAccountConfigured());
		assertFalse(service.getXmppConnectionAdapter().isAuthentificated());
		// With every screen closed and no account configured, a fresh start from Appstart must
		// land on Login again.
		closeAll();
		launch(Appstart.class);
		follow(Login.class);
	}

	@Test
	public void aSecondLoginElsewhereKicksThisOneOutToRelogin() throws Exception {
		logInFromStart("13900000001", "123456");
		String userId = WelnotraApplication.mSettings.getString("user_id", "");
		// A second connection with the same configuration and the same user id logs in like
		// another device, sending the password as its MD5.
		XMPPConnection other = new XMPPConnection(WelnotraApplication.getConnectionConfig());
		try {
			other.connect();
			other.login(userId, MD5.generateMD5("123456"), "android");
			// The conflict reaches the app as a toast plus an alert dialog; the dialog's positive
			// button leads to Logout in kick-out mode (2).
			waitFor("the kick-out dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertTrue(ShadowToast.getTextOfLatestToast().contains("已被其他设备登录"));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Logout logout = follow(Logout.class);
			assertEquals(2, logout.getIntent().getIntExtra("KEY_MODEL", 0));
			assertEquals("13900000001", logout.getIntent().getStringExtra("account"));

			// 重新登录 logs this device in again; the other one is kicked out in turn
			LoginAuto auto = follow(LoginAuto.class);
			LoadingActivity loading = follow(LoadingActivity.class);
			// LoadingActivity's result goes back to LoginAuto, after which the main screen must
			// open.
			returnResult(auto, loading);
			assertNotNull(follow(WelnotraClient.class));
			waitFor("XMPP login again", service.getXmppConnectionAdapter()::isAuthentificated);
			// The server drops the other connection once this device logs in again, so isConnected
			// turns false.
			waitFor("the other device out", () -> !other.isConnected());
		} finally {
			// Disconnecting in finally ensures a failed assertion cannot leave the second session
			// logged in.
			other.disconnect();
		}
	}
}
