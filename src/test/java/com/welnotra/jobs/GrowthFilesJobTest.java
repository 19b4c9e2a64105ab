/*
 * Checks a parent account's growth records from three sources: the tab whose web view loads the
 * student's archive page, records posted by a teacher over HTTP and over XMPP, and the records
 * screen's paging. Records reach the screen through the t_growthRecord table, which the test
 * polls, and through HomePagePatriarchView's list, which it reads with the screen's static
 * accessors. The final step treats a listDevelopment broadcast as the sign that the screen asked
 * the server for older records.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.HomePagePatriarchView;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.ui.wxclient.fragments.GrowthfilesFragmentPerformance;
import com.welnotra.util.Base64;
import com.welnotra.util.MD5;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import asmack.org.jivesoftware.smack.ConnectionConfiguration;
import asmack.org.jivesoftware.smack.XMPPConnection;
import asmack.org.jivesoftware.smack.packet.Message;

/** A parent sees the assessment and the attendance a teacher recorded. */
@RunWith(RobolectricTestRunner.class)
public class GrowthFilesJobTest extends AppJobTestSupport {

	/**
	 * The parent account 13800000002 has student 30002, and the archive URL must carry that id.
	 */
	@Test
	public void parentSeesTheTeachersRecords() throws Exception {
		WelnotraClient client = logInFromStart("13800000002", "123456");
		ViewPager pager = client.findViewById(R.id.client_pager);
		// Page 3 holds the growth-files fragment. idle lets it load before its web view's URL is
		// read.
		pager.setCurrentItem(3, false);
		idle();
		// Reads the fragment at position 3 through the pager's adapter so that its webView field
		// can be reached.
		GrowthfilesFragmentPerformance tab = (GrowthfilesFragmentPerformance) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
		String page = shadowOf(tab.webView).getLastLoadedUrl();
		assertTrue(page, page.startsWith(WelnotraApplication.DEFAULT_WEBAPP_URL + "/mobile/student/studentarchives?studentId=30002&"));

		// nothing in the app starts the records screen; it opens with its first note row only
		HomePagePatriarchView records = launch(HomePagePatriarchView.class);
		// A single row before any record has been stored.
		assertEquals(1, HomePagePatriarchView.getDataList(records).size());

		// the teacher comments on the web app, and sends an attendance record from the phone
		HttpURLConnection post = EduAssistantJobTest.get(WelnotraApplication.DEFAULT_WEBAPP_URL + "/mobile/comment",
				"Basic " + Base64.encode("11001:" + MD5.generateMD5("123456")));
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// The comment carries bizcode 1 and the attendance below carries bizcode 2. These are
			// the two records the table must end up holding.
			out.write("studentid=30002&bizcode=1&content=Read+well".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, post.getResponseCode());
		// A separate XMPP login as teacher 11001 sends the attendance as a p2s message whose
		// bizoperate is addAttendance.
		XMPPConnection teacher = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 15222, "im-server.example"));
		teacher.connect();
		teacher.login("11001", MD5.generateMD5("123456"), "android");
		Message m = new Message("10000@im-server.example/android", Message.Type.chat);
		m.setMsgID("t1");
		m.setLinktype("p2s");
		m.setBizoperate("addAttendance");
		m.setMsgBody("{\"students\":[{\"studentid\":\"30002\"}],\"bizcode\":2,\"subject\":\"Maths\",\"teachernick\":\"Ms Li\"}");
		teacher.sendPacket(m);

		waitFor("both records stored", () -> tableRows("t_growthRecord") == 2);
		// 3 rows: the first note row plus the two new records.
		waitFor("both records listed", () -> HomePagePatriarchView.getDataList(records).size() == 3);
		teacher.disconnect();

		// opened again it lists both from the database; scrolled to its end and pulled up, it asks the server for older ones
		boolean[] paged = {false};
		// The receiver only records that listDevelopment was broadcast. paged is a one-element
		// array so that both the anonymous class and the lambda can set and read it.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				paged[0] = true;
			}
		}, new IntentFilter("listDevelopment"));
		HomePagePatriarchView again = launch(HomePagePatriarchView.class);
		assertEquals(3, HomePagePatriarchView.getDataList(again).size());
		// Drags the list up by 700 pixels past its end, which triggers the pull-up load.
		drag(HomePagePatriarchView.getPullDownView(again).getListView(), 300, -700);
		waitFor("the next page from the server", () -> paged[0]);
	}
}
