/*
 * Robolectric tests for PostFeedbackThread that run a local HttpServer with FeedbackServer mounted
 * at /feedback and point the JVM's http.proxyHost and http.proxyPort at it, so the thread's HTTP
 * requests reach that server. Each test builds a JSON feedback, runs the thread through post and
 * checks the last broadcast the application sent. They also read back the "feedback"
 * SharedPreferences, where entries are keyed by the sequence_num the thread writes into the passed
 * JSON.
 */
package com.dramenia.task;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

import standin.FeedbackServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** PostFeedbackThread posts to its own host name, routed to the loopback feedback stand-in by the JVM's http proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class PostFeedbackThreadTest {

	private HttpServer http;
	private Application app;

	@Before
	public void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port; the real port is read back for the proxy
		// setting.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		new FeedbackServer().mount(http, "/feedback");
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// System properties are global to the JVM, so every HTTP connection in this test process
		// goes through this proxy until stop clears it.
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	@After
	public void stop() {
		// Clearing the proxy keeps later tests in the same JVM from routing through a stopped
		// server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		http.stop(0);
	}

	private Intent post(JSONObject json) throws Exception {
		PostFeedbackThread thread = new PostFeedbackThread(json, app);
		thread.start();
		// join waits at most 30 seconds; if the thread sent no broadcast, sent.get(-1) below
		// throws and the test errors.
		thread.join(30000);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the last broadcast is checked; earlier ones from the same run are not asserted.
		Intent intent = sent.get(sent.size() - 1);
		assertEquals("postFeedbackFinished", intent.getAction());
		// The package check shows the broadcast is limited to this application.
		assertEquals(app.getPackageName(), intent.getPackage());
		return intent;
	}

	@Test
	public void newFeedbackIsPostedAndBroadcastsSucceedWithItsId() throws Exception {
		JSONObject json = new JSONObject().put("type", "new_feedback").put("content", "作业太多了");
		Intent intent = post(json);

		assertEquals("succeed", intent.getStringExtra("PostFeedbackBroadcast"));
		assertEquals("feedback", intent.getStringExtra("type"));
		String id = intent.getStringExtra("feedback_id");
		assertFalse(id == null || id.isEmpty());
		SharedPreferences prefs = app.getSharedPreferences("feedback", 0);
		// The thread adds sequence_num to the same JSONObject it was given, so the test reads it
		// back from json after the run.
		String seq = json.getString("sequence_num");
		// temp holds the sequence number of the last post, and the entry under that number holds
		// the stored JSON, now with the server's feedback_id.
		assertEquals(seq, prefs.getString("temp", null));
		JSONObject kept = new JSONObject(prefs.getString(seq, null));
		assertEquals(id, kept.getString("feedback_id"));
		assertEquals("作业太多了", kept.getString("content"));
	}

	@Test
	public void failedPostBroadcastsFailWithTheSequenceNumber() throws Exception {
		int closedPort;
		// The socket is bound and then closed on leaving the try, so nothing is listening on that
		// port and the proxy connection fails.
		try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			closedPort = socket.getLocalPort();
		}
		// Only the port changes; the host still points at loopback.
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		JSONObject json = new JSONObject().put("type", "new_feedback").put("content", "lost");
		Intent intent = post(json);

		assertEquals("fail", intent.getStringExtra("PostFeedbackBroadcast"));
		String seq = json.getString("sequence_num");
		assertEquals(seq, intent.getStringExtra("sequence_num"));
		assertNull(intent.getStringExtra("feedback_id"));
		// A failed post is still stored, with state fail and no feedback_id.
		JSONObject kept = new JSONObject(app.getSharedPreferences("feedback", 0).getString(seq, null));
		assertFalse(kept.has("feedback_id"));
		assertEquals("fail", kept.getString("state"));
	}
}
