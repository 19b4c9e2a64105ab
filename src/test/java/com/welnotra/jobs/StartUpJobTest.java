/*
 * Covers the three routes the Appstart activity can take. On a fresh start it shows the splash,
 * starts and binds WelnotraService, then hands over to an empty Login. With a saved account it
 * skips login and lands on WelnotraClient, and with the teacher-group relogin flag set it goes to
 * Logout instead. The last two tests first log in through the whole start-up flow, then close
 * every activity, so the next Appstart launch sees only the saved account.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraService;
import com.welnotra.ui.Appstart;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.login.Logout;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.ui.wxclient.fragments.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start-up routes. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobTest extends AppJobTestSupport {

	@Test
	public void firstStartShowsSplashThenLogin() {
		Appstart start = launch(Appstart.class);
		assertTrue(start.findViewById(R.id.splash_main).isShown());
		// Binding happens asynchronously, so the test waits for it before reading the
		// started-service intent.
		waitFor("Appstart bound to the service", () -> Appstart.isBound(start));
		assertEquals(WelnotraService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Login login = follow(Login.class);
		assertTrue(start.isFinishing());
		assertEquals("", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
	}

	@Test
	public void savedAccountGoesToTheMainClientWithTabsAndMenu() {
		logInFromStart("13900000001", "123456");
		closeAll();
		launch(Appstart.class);
		WelnotraClient client = follow(WelnotraClient.class);
		// The intent carries page index 1 while the pager, with its 4 pages, starts at item 0;
		// both are asserted as they stand.
		assertEquals(1, client.getIntent().getIntExtra("ui_mainweixiao_page_index", 0));
		ViewPager pager = client.findViewById(R.id.client_pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		MenuFragment menu = (MenuFragment) client.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		// The menu fragment's name row shows the logged-in account's name.
		assertEquals("Ms Li", ((TextView) menu.getView().findViewById(R.id.menu_name)).getText().toString());
	}

	@Test
	public void reloginFlagGoesToLogout() {
		logInFromStart("13900000001", "123456");
		closeAll();
		WelnotraApplication.setTeacherGroupRelogin(true);
		launch(Appstart.class);
		Logout logout = follow(Logout.class);
		// Logout opens in mode 2 with the saved account. The flag must be cleared once read:
		// getBoolean's default of true lets the check pass only if the key was written false.
		assertEquals(2, logout.getIntent().getIntExtra("KEY_MODEL", 0));
		assertEquals("13900000001", logout.getIntent().getStringExtra("account"));
		assertFalse(WelnotraApplication.mSettings.getBoolean("teacher_group_relogin", true));
	}
}
