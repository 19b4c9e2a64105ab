/*
 * Covers the Login screen's outcomes through submitLogin. A teacher and a parent each reach their
 * guide screen with their settings and per-user database in place. Bad input leaves the user on
 * Login with a toast and no screen started. The values in WelnotraApplication.mSettings are the
 * main record checked.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.Whatsnew_p;
import com.welnotra.ui.Whatsnew_t;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in from Login as a teacher and a parent; a wrong password and an empty account. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppJobTestSupport {

	@Test
	public void teacherLogsInThroughLoadingAndGuideToTheClient() {
		// The teacher account gets user_type 1 and the Whatsnew_p guide with nType 0.
		submitLogin("13900000001", "123456");
		Activity guide = follow(Whatsnew_p.class);
		assertEquals(0, guide.getIntent().getIntExtra("nType", -1));
		String userId = WelnotraApplication.mSettings.getString("user_id", "");
		assertTrue(userId.length() > 0);
		assertEquals(1L, WelnotraApplication.mSettings.getLong("user_type", -1));
		// The stored password is the MD5 of what was typed, not the plain text.
		assertEquals(MD5.generateMD5("123456"), WelnotraApplication.mSettings.getString("user_password", ""));
		// Each user gets a database file named after their user id.
		assertTrue(app.getDatabasePath("welnotra_" + userId + ".db").exists());
		// The contacts fetch ends in the background. The key appears once it has ended, and false
		// means the fetch did not fail.
		waitFor("contacts loaded", () -> WelnotraApplication.mSettings.contains("get_contacts_error" + userId));
		assertFalse(WelnotraApplication.mSettings.getBoolean("get_contacts_error" + userId, true));
		// More than 2 contact rows were stored.
		assertTrue(count("select * from t_contact") > 2);
		assertEquals("1001", WelnotraApplication.mSettings.getString("current_school_id", ""));

		WelnotraClient client = startFromGuide(guide);
		// The guide opens the client on page index 1 of its 4 pages.
		assertEquals(1, client.getIntent().getIntExtra("ui_mainweixiao_page_index", 0));
		assertEquals(4, ((ViewPager) client.findViewById(R.id.client_pager)).getAdapter().getCount());
	}

	@Test
	public void parentLogsInWithBothChildren() {
		// The parent account gets user_type 2 and the Whatsnew_t guide, with 30001 as its current
		// student.
		submitLogin("13800000001", "123456");
		Activity guide = follow(Whatsnew_t.class);
		assertEquals(2L, WelnotraApplication.mSettings.getLong("user_type", -1));
		assertEquals("30001", WelnotraApplication.mSettings.getString("current_student_id", ""));
		String userId = WelnotraApplication.mSettings.getString("user_id", "");
		// Both children, 30001 and 30003, are stored against this parent.
		assertEquals(2, count("select * from t_user_children_info where parent_id = ? and userId in ('30001', '30003')", userId));
		startFromGuide(guide);
	}

	@Test
	public void wrongPasswordAndEmptyAccountStayOnLogin() {
		// With a wrong password the login screen stays, nothing is started and no user id is
		// saved.
		Login login = submitLogin("13900000001", "654321");
		assertEquals("用户名或密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("", WelnotraApplication.mSettings.getString("user_id", ""));

		// An empty account with the right password fails the account check, and no screen is
		// started.
		type(login, R.id.login_username, "");
		type(login, R.id.login_password, "123456");
		clickText(login, "登录");
		idle();
		assertEquals("您输入的帐号错误，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
