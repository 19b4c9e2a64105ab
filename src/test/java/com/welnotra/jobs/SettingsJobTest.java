/*
 * Walks the settings screens in one test. The reminder switch must persist across reopenings, the
 * about screen's update check must report no newer version, and help must open the web app's
 * question page. Two screens that nothing in the app starts are launched directly to check their
 * page and their back button.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.setting.AboutMeView;
import com.welnotra.ui.setting.FeedbackView;
import com.welnotra.ui.setting.RemindView;
import com.welnotra.ui.setting.UserHelpView;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.SettingView;
import com.welnotra.ui.wxclient.WelnotraClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends AppJobTestSupport {

	@Test
	public void remindAboutHelpAndFeedback() {
		WelnotraClient client = logInFromStart("13800000001", "123456");
		SwitchJobTest.menu(client).findViewById(R.id.menu_setting_btn).performClick();
		SettingView settings = follow(SettingView.class);

		// reminders: the switch is saved and shown again
		click(settings, R.id.first_setting_item);
		RemindView remind = follow(RemindView.class);
		View sw = remind.findViewById(R.id.my_slip_switch);
		// The switch keeps its state in the private field isSwitchOn, read by reflection;
		// reminders start switched on.
		assertTrue((Boolean) ReflectionHelpers.getField(sw, "isSwitchOn"));
		// A single ACTION_UP event toggles the switch and saves the new value at once.
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertFalse(WelnotraApplication.getRemindOnoff());
		// Finishing and reopening builds a new RemindView, so the off state it shows must come
		// from the saved settings.
		remind.finish();
		click(settings, R.id.first_setting_item);
		remind = follow(RemindView.class);
		assertFalse((Boolean) ReflectionHelpers.getField(remind.findViewById(R.id.my_slip_switch), "isSwitchOn"));
		remind.finish();

		// about: the update check finds none
		click(settings, R.id.second_setting_item);
		AboutMeView about = follow(AboutMeView.class);
		click(about, R.id.rll_upgrade);
		idle();
		// showedToast searches every toast shown so far, so the first message of the check is
		// still found after the result toast replaced it.
		assertTrue(ShadowToast.showedToast("准备获取更新信息"));
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		about.finish();

		// help: the question page of the web app
		click(settings, R.id.third_setting_item);
		CommonHtml5ContainerActivity help = follow(CommonHtml5ContainerActivity.class);
		// The URL is the default web app base plus the question path, passed in the web_app_url
		// extra.
		assertEquals(WelnotraApplication.DEFAULT_WEBAPP_URL + "/mobile/common/questionclient",
				help.getIntent().getStringExtra("web_app_url"));

		// UserHelpView and FeedbackView have no starter in the app: opened directly, they close
		UserHelpView userHelp = launch(UserHelpView.class);
		// UserHelpView loads the same question page into its own WebView.
		assertTrue(shadowOf((WebView) userHelp.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/mobile/common/questionclient"));
		// On both screens the title bar button must finish the activity.
		click(userHelp, R.id.button_titlebar);
		assertTrue(userHelp.isFinishing());
		FeedbackView feedback = launch(FeedbackView.class);
		click(feedback, R.id.button_titlebar);
		assertTrue(feedback.isFinishing());
	}
}
