/*
 * Exercises the side menu's list and its account tiles. A parent picks another child. A teacher
 * picks a school, adds a second account and then switches back to the first through its saved
 * tile. menu() returns the view of the side menu fragment and is also used by the other job tests
 * to open the menu.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.Whatsnew_t;
import com.welnotra.ui.login.LoadingActivity;
import com.welnotra.ui.login.LoginAuto;
import com.welnotra.ui.login.LoginCanback;
import com.welnotra.ui.login.Logout;
import com.welnotra.ui.wxclient.UserSelection;
import com.welnotra.ui.wxclient.WelnotraClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switch child from the side menu; switch to a second saved account. */
@RunWith(RobolectricTestRunner.class)
public class SwitchJobTest extends AppJobTestSupport {

	@Test
	public void parentSwitchesChildFromTheSideMenu() {
		WelnotraClient client = logInFromStart("13800000001", "123456");
		ListView list = menu(client).findViewById(R.id.menu_list);
		// Two children are listed; clicking the second must make its id the current student and
		// send the on_user_scenes_switch broadcast.
		assertEquals(2, list.getAdapter().getCount());
		// The row view comes from the adapter so that a listener reading the clicked view receives
		// a real row.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		idle();
		assertEquals("30003", WelnotraApplication.mSettings.getString("current_student_id", ""));
		boolean switched = false;
		// Any recorded broadcast with that action counts; the loop ORs over all of them.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			switched |= "on_user_scenes_switch".equals(i.getAction());
		assertTrue(switched);
	}

	@Test
	public void addASecondAccountThenSwitchBackToTheFirst() {
		WelnotraClient client = logInFromStart("13900000001", "123456");
		String teacherId = WelnotraApplication.mSettings.getString("user_id", "");
		// a teacher's menu lists the schools (the data file has one)
		ListView schools = menu(client).findViewById(R.id.menu_list);
		assertEquals(1, schools.getAdapter().getCount());
		schools.performItemClick(null, 0, 0);
		// Clicking the only school stores its id as the current school.
		assertEquals("1001", WelnotraApplication.mSettings.getString("current_school_id", ""));

		// 添加帐号: UserSelection's last tile, LoginCanback, Logout, LoginAuto, LoadingActivity
		menu(client).findViewById(R.id.menu_btm_imgv).performClick();
		UserSelection selection = follow(UserSelection.class);
		ViewGroup tiles = selection.findViewById(R.id.account_container);
		assertEquals(1, tiles.getChildCount());
		tiles.getChildAt(0).performClick();
		LoginCanback canback = follow(LoginCanback.class);
		type(canback, R.id.loginfrom_accountName_edtext, "13800000001");
		type(canback, R.id.loginfrom_password_edtext, "123456");
		clickText(canback, "登录");
		Logout logout = follow(Logout.class);
		// LoginCanback receives Logout's result, and the login then continues through LoginAuto
		// and LoadingActivity.
		returnResult(canback, logout);
		LoginAuto auto = follow(LoginAuto.class);
		LoadingActivity loading = follow(LoadingActivity.class);
		returnResult(auto, loading);
		// The newly added account passes through the Whatsnew_t guide; startFromGuide returns the
		// main screen that follows it.
		client = startFromGuide(follow(Whatsnew_t.class));
		returnResult(canback, auto);
		// user_type 2 is the parent account now logged in; the teacher's type is 1.
		assertEquals(2L, WelnotraApplication.mSettings.getLong("user_type", -1));

		// the teacher's saved tile: Logout in switch mode logs in again with the saved password
		menu(client).findViewById(R.id.menu_btm_imgv).performClick();
		selection = follow(UserSelection.class);
		tiles = selection.findViewById(R.id.account_container);
		assertEquals(2, tiles.getChildCount());
		tiles.getChildAt(0).performClick();
		logout = follow(Logout.class);
		// KEY_MODEL 1 is the switch mode, which logs in with the saved password without asking for
		// it.
		assertEquals(1, logout.getIntent().getIntExtra("KEY_MODEL", 0));
		auto = follow(LoginAuto.class);
		loading = follow(LoadingActivity.class);
		returnResult(auto, loading);
		// Either the main screen or the Whatsnew_p guide may come next, so any Activity is
		// accepted here and its type is checked below.
		Activity next = follow(Activity.class);
		returnResult(logout, auto);
		assertEquals(teacherId, WelnotraApplication.mSettings.getString("user_id", ""));
		assertEquals(1L, WelnotraApplication.mSettings.getLong("user_type", -1));
		assertTrue(next instanceof WelnotraClient || next.getClass().getSimpleName().equals("Whatsnew_p"));
		// her contacts loaded again hold each child's row once
		assertEquals(1, count("select * from t_user_children_info where userId = ?", "30001"));
	}

	static View menu(WelnotraClient client) {
		// The side menu is the view of the fragment held in menu_frame.
		return client.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
	}
}
