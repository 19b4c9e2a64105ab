/*
 * Checks the web pages behind the edu-assistant entries for the logged-in account. Each entry
 * starts CommonHtml5ContainerActivity with a URL carrying the account's ids, and the container
 * loads that URL with a Basic Authorization header built from the user id and the MD5 of the
 * password. The test fetches the same page over HTTP with that header and extracts the arguments
 * its links pass to the WelnotraModule bridge. It then calls the bridge with them to check
 * dialing, password change, chat and closing. A second test checks which hosts receive credentials
 * when the page meets an HTTP auth challenge.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.html5.components.CommonWebAppNativeModule;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.Base64;
import com.welnotra.util.MD5;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWebView;

/** Each edu-assistant entry opens its web page with Basic authorization; the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class EduAssistantJobTest extends AppJobTestSupport {

	@Test
	public void entriesOpenTheirPagesAndTheBridgeDoesWhatThePageAsks() throws Exception {
		WelnotraClient client = logInFromStart("13800000002", "123456");
		String web = WelnotraApplication.DEFAULT_WEBAPP_URL;
		// Each URL carries ids of the logged-in account and of its class or school in the query
		// string.
		assertEquals(web + "/mobile/curriculum/show?userId=30002&schoolId=1001", open(client, R.id.coursetable));
		assertEquals(web + "/mobile/score/list?classId=101&studentId=30002", open(client, R.id.score));
		assertEquals(web + "/mobile/teacher/listvideo", open(client, R.id.schoolVideo));
		String teachers = open(client, R.id.teacherIntroduction);
		assertEquals(web + "/mobile/teacher/show?classId=101&schoolId=1001", teachers);

		CommonHtml5ContainerActivity page = launch(CommonHtml5ContainerActivity.class,
				new Intent(app, CommonHtml5ContainerActivity.class).putExtra("web_app_url", teachers));
		ShadowWebView webView = shadowOf((WebView) page.findViewById(R.id.web_view));
		assertEquals(teachers, webView.getLastLoadedUrl());
		// The expected header is Base64 of the user id, a colon and the MD5 of the password.
		String auth = "Basic " + Base64.encode("21002:" + MD5.generateMD5("123456"));
		assertEquals(auth, webView.getLastAdditionalHttpHeaders().get("Authorization"));
		// The page is fetched over plain HTTP with the same header so that the arguments in its
		// links can be read.
		String html = read(get(teachers, auth));

		CommonWebAppNativeModule bridge = (CommonWebAppNativeModule) webView.getJavascriptInterface("WelnotraModule");
		// Passes the argument from the page's doCall link; the app is expected to start an
		// ACTION_DIAL intent with it.
		bridge.doCall(arg(html, "doCall"));
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
		// back from the dialer, the page the user went on to stays
		String next = web + "/mobile/teacher/listvideo";
		// After the user moves to another page and the container's onStart runs on return from the
		// dialer, the last loaded URL must still be the new page.
		webView.getWebViewClient().shouldOverrideUrlLoading(page.findViewById(R.id.web_view), next);
		ShadowInstrumentation.getInstrumentation().callActivityOnStart(page);
		assertEquals(next, webView.getLastLoadedUrl());

		String md5 = MD5.generateMD5("654321");
		// The bridge receives a password that is already hashed and stores it unchanged under
		// user_password.
		bridge.doChangePassword(md5);
		assertEquals(md5, WelnotraApplication.mSettings.getString("user_password", ""));

		// doChat opens a chat and finishes the web container; the test expects the chat session id
		// 11001.
		bridge.doChat(arg(html, "doChat"));
		ChatActivity chat = follow(ChatActivity.class);
		assertTrue(page.isFinishing());
		assertEquals("11001", ((com.welnotra.data.SessionManagerData) chat.getIntent()
				.getSerializableExtra("bundle_key_chat_session_manager_data")).sessionID);

		CommonHtml5ContainerActivity video = launch(CommonHtml5ContainerActivity.class,
				new Intent(app, CommonHtml5ContainerActivity.class).putExtra("web_app_url", web + "/mobile/teacher/listvideo"));
		((CommonWebAppNativeModule) shadowOf((WebView) video.findViewById(R.id.web_view)).getJavascriptInterface("WelnotraModule")).doBackApp();
		// doBackApp finishes the container that owns the bridge.
		assertTrue(video.isFinishing());
	}

	@Test
	public void aPageAskingForHttpAuthGetsTheAccountOnlyFromTheAppsOwnHost() {
		logInFromStart("13800000002", "123456");
		CommonHtml5ContainerActivity page = launch(CommonHtml5ContainerActivity.class, new Intent(app,
				CommonHtml5ContainerActivity.class).putExtra("web_app_url", WelnotraApplication.DEFAULT_WEBAPP_URL + "/mobile/teacher/listvideo"));
		WebView view = page.findViewById(R.id.web_view);
		List<String> answers = new ArrayList<>();
		HttpAuthHandler handler = new HttpAuthHandler() {
			public void proceed(String username, String password) {
				answers.add(username + ":" + password);
			}

			public void cancel() {
				answers.add("cancel");
			}
		};
		// The same handler is offered for the app's own host and for another host. Only the first
		// gets proceed with the user id and the stored password; the second is cancelled.
		shadowOf(view).getWebViewClient().onReceivedHttpAuthRequest(view, handler, "127.0.0.1", "webapp");
		shadowOf(view).getWebViewClient().onReceivedHttpAuthRequest(view, handler, "other.example", "webapp");
		assertEquals(Arrays.asList("21002:" + WelnotraApplication.getUserPassword(), "cancel"), answers);
	}

	/** Clicks an entry of the edu-assistant tab and returns the page the started web container is given. */
	String open(WelnotraClient client, int entry) {
		// nextStarted takes the next started intent, which must target the web container.
		click(client, entry);
		Intent i = nextStarted();
		assertEquals(CommonHtml5ContainerActivity.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("web_app_url");
	}

	static HttpURLConnection get(String url, String auth) throws Exception {
		// No request is sent here; read triggers it through getResponseCode.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Authorization", auth);
		return c;
	}

	static String read(HttpURLConnection c) throws Exception {
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The argument a page's link hands to WelnotraModule.fn. */
	static String arg(String html, String fn) {
		// Matches fn('...') in the page and captures the text between the single quotes, so
		// WelnotraModule.doCall('x') yields x; an argument holding a quote would not match.
		Matcher m = Pattern.compile("WelnotraModule\\." + fn + "\\('([^']*)'\\)").matcher(html);
		assertTrue(fn + " in page", m.find());
		return m.group(1);
	}
}
