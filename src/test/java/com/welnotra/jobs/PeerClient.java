/*
 * Acts as a second user in job tests. It logs into the chat server over asmack and sends requests
 * in the app's message format. Every incoming message is sorted into one of two queues by whether
 * its body has a success field. request and push each poll their queue while calling
 * AppJobTestSupport.idle, so the app under test goes on working while the test waits. Callers
 * close the connection when done.
 */
package com.welnotra.jobs;

import com.welnotra.AppJobTestSupport;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import asmack.org.jivesoftware.smack.ConnectionConfiguration;
import asmack.org.jivesoftware.smack.XMPPConnection;
import asmack.org.jivesoftware.smack.filter.PacketTypeFilter;
import asmack.org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/** The other user's device in a test: an asmack connection to the stand-in server, sending p2s requests and collecting pushes. */
public class PeerClient {

	static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5"; // MD5 of 123456, the data file's password
	/**
	 * Shared by all clients, so message ids stay unique within a run: peer1, peer2 and so on.
	 */
	private static final AtomicInteger IDS = new AtomicInteger();

	final String userId;
	final XMPPConnection conn;
	/** Pushes (no "success"), as {op, data}. */
	final BlockingQueue<JSONObject> pushes = new LinkedBlockingQueue<JSONObject>();
	/** Replies to this client's requests, as {op, success, code, data}. */
	final BlockingQueue<JSONObject> replies = new LinkedBlockingQueue<JSONObject>();

	PeerClient(String userId) throws Exception {
		this.userId = userId;
		conn = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 15222, "im-server.example"));
		conn.connect();
		conn.addPacketListener(p -> {
			Message m = (Message) p;
			try {
				JSONObject body = new JSONObject(m.getMsgBody());
				Object d = body.opt("data");
				// data may arrive as a nested JSON string or as an object; both become an object,
				// and a missing one becomes empty on the next line.
				JSONObject data = d instanceof String ? new JSONObject((String) d) : (JSONObject) d;
				JSONObject e = new JSONObject().put("op", m.getBizoperate()).put("data", data == null ? new JSONObject() : data);
				// Replies are told from pushes only by the success field; code is copied with opt,
				// so a reply without one has no code key.
				if (body.has("success"))
					replies.add(e.put("success", body.get("success")).put("code", body.opt("code")));
				else
					pushes.add(e);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}, new PacketTypeFilter(Message.class));
		// Login comes after the listener is added, so messages sent as soon as the user is online
		// are still collected.
		conn.login(userId, PASSWORD, "android");
	}

	/** Sends a request as the app does (to the system user, linktype p2s) and returns the server's reply. */
	JSONObject request(String op, String bizType, JSONObject data) throws Exception {
		Message m = new Message("10000@im-server.example/android", Message.Type.chat);
		m.setMsgID("peer" + IDS.incrementAndGet());
		m.setLinktype("p2s");
		m.setBizoperate(op);
		m.setBiztype(bizType);
		m.setMsgBody(new JSONObject().put("head", new JSONObject().put("version", "2.0")).put("data", data.toString()).toString());
		conn.sendPacket(m);
		// Waits up to 10 seconds of wall time in 20 ms polls and returns the first queued reply
		// whatever its op, so requests must be made one at a time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			AppJobTestSupport.idle();
			JSONObject r = replies.poll(20, TimeUnit.MILLISECONDS);
			if (r != null)
				return r;
		}
		throw new AssertionError("no reply to " + op);
	}

	/** The next push of this operation, skipping others; null after 10 s. The app's main looper runs meanwhile. */
	JSONObject push(String op) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			AppJobTestSupport.idle();
			JSONObject p = pushes.poll(20, TimeUnit.MILLISECONDS);
			// Pushes of other operations are taken off the queue and dropped, so a later push call
			// cannot see them.
			if (p != null && op.equals(p.optString("op")))
				return p.getJSONObject("data");
		}
		return null;
	}

	static JSONObject user(String userId, String key, String value) throws Exception {
		// receiverType is always other; key names the extra id, such as studentId or schoolId in
		// SessionsJobTest.
		return new JSONObject().put("userId", userId).put("receiverType", "other").put(key, value);
	}

	void close() {
		conn.disconnect();
	}
}
