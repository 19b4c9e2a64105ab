/*
 * Plays a web-app video through the app's own player and checks the app grid. Both video tests
 * share startTheListedVideo. It logs in, opens the teacher video-list page and takes the video URL
 * from the page the server renders. It then registers that URL with ShadowMediaPlayer and calls
 * the page's JS bridge directly. The mobile-network dialog that follows decides whether playback
 * starts or the app waits for Wi-Fi. The grid test sets an operator code before login and checks
 * where two listed apps lead.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.html5.components.CommonWebAppNativeModule;
import com.welnotra.ui.square.AppInfo;
import com.welnotra.ui.video.PlayVideoActivity;
import com.welnotra.ui.video.VideoView;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.Base64;
import com.welnotra.util.MD5;
import com.welnotra.utils.VideoUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A video from the web app plays through the app's VideoView; the app grid lists its apps and opens one. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndAppsJobTest extends AppJobTestSupport {

	@Test
	public void aVideoPlaysBuffersEndsAndReplays() throws Exception {
		String url = startTheListedVideo();
		// on a mobile network the app asks first; the user goes on playing
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		PlayVideoActivity play = follow(PlayVideoActivity.class);
		assertEquals(url, play.getIntent().getStringExtra(PlayVideoActivity.VIDEO_CONTENT_URL));

		VideoView video = play.findViewById(R.id.play_view);
		// The surface callbacks are invoked by hand here. The player is created and started once
		// the loop runs idle.
		for (SurfaceHolder.Callback c : shadowOf(video).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(video.getHolder());
		idle();
		MediaPlayer player = VideoView.getMediaPlayer(video);
		assertEquals(State.STARTED, shadowOf(player).getState());
		// The player's buffering listener is private, so it is read by reflection and called with
		// 50 percent, as a stream would report.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(player, 50);
		// After the update at 50, the loading container is gone and the view reports 50 as its
		// buffer percentage.
		assertEquals(View.GONE, play.findViewById(R.id.video_container).getVisibility());
		assertEquals(50, video.getBufferPercentage());

		// The registered media lasts 1000 ms, so idling 1100 ms plays it to the end, which raises
		// the end dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(end.isShowing());
		// The positive button replays the video, so the player must be STARTED again. Another 1100
		// ms ends it a second time, and the negative button then closes the screen.
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(State.STARTED, shadowOf(player).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(play.isFinishing());
	}

	@Test
	public void withNoNetworkComingUpTheWaitForWifiGivesUp() throws Exception {
		startTheListedVideo();
		// on a mobile network the app asks first; the user turns Wi-Fi on, and no network comes up
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait for Wi-Fi gives up by itself, so up to 8000 ms is allowed for its toast, and no
		// video may be left playing.
		waitFor("given up", () -> "无法开启WIFI！请重试".equals(ShadowToast.getTextOfLatestToast()), 8000);
		assertFalse(VideoUtil.isPlaying());
	}

	/**
	 * Logs in 13800000002 from the start, opens the web app's video list and starts its video through
	 * the page's JS bridge (the player knows the video's length); returns the video's URL.
	 */
	private String startTheListedVideo() throws Exception {
		logInFromStart("13800000002", "123456");
		String list = WelnotraApplication.DEFAULT_WEBAPP_URL + "/mobile/teacher/listvideo";
		CommonHtml5ContainerActivity page = launch(CommonHtml5ContainerActivity.class,
				new Intent(app, CommonHtml5ContainerActivity.class).putExtra("web_app_url", list));
		// The list page is fetched with Basic auth built from 21002 and the MD5 of 123456. The
		// argument of the page's doStartVideo call is the video URL.
		String html = EduAssistantJobTest.read(EduAssistantJobTest.get(list, "Basic " + Base64.encode("21002:" + MD5.generateMD5("123456"))));
		String url = EduAssistantJobTest.arg(html, "doStartVideo");
		// MediaInfo(1000, 0) gives the source a 1000 ms length and no preparation delay, which the
		// end-of-video timing above relies on.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new MediaInfo(1000, 0));
		((CommonWebAppNativeModule) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("WelnotraModule"))
				.doStartVideo(url);
		return url;
	}

	@Test
	public void theAppGridListsAppsAndOpensOne() {
		// The operator code is set before login, so the whole session runs with operator 2.
		WelnotraApplication.OPERATORS_CODE = "2";
		WelnotraClient client = logInFromStart("13800000002", "123456");
		((ViewPager) client.findViewById(R.id.client_pager)).setCurrentItem(2, false);
		idle();
		GridView grid = client.findViewById(R.id.square_main_body_layout_gridview);
		// The grid fills asynchronously once the app list arrives, and seven apps are expected.
		waitFor("apps listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7);
		int teachers = -1, outside = -1;
		// The two apps' positions are found by name, so the taps do not depend on grid order.
		for (int i = 0; i < 7; i++) {
			String name = ((AppInfo) grid.getAdapter().getItem(i)).appName;
			if ("老师介绍".equals(name))
				teachers = i;
			if ("平安校园".equals(name))
				outside = i;
		}
		// the cells show below the assistant's rows; the user scrolls to one and taps it
		tap(client, grid.getChildAt(teachers));
		Intent web = nextStarted();
		assertEquals(CommonHtml5ContainerActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(WelnotraApplication.DEFAULT_WEBAPP_URL + "/mobile/teacher/show?classId=101&schoolId=1001", web.getStringExtra("web_app_url"));
		// The second app opens outside the app as an ACTION_VIEW intent, not in the web container.
		tap(client, grid.getChildAt(outside));
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}
}
