package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.ui.ChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 11, job 3: a teacher chats with a parent: text both ways, read receipts, an empty message. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest extends LoggedInJobTest {

	static final String TABLE = "chat_1001_TO_21001_30001";

	ChatActivity openChatWithTomsMother() {
		SessionManagerData s = new SessionManagerData();
		s.sessionID = "21001_30001";
		s.type = MessageType.ptp.getSourceNumberPrefix();
		s.receiverType = "other";
		s.noticeTitle = "Tom's mother";
		ChatActivity chat = launch(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("bundle_key_chat_session_manager_data", s));
		waitFor("chat bound", () -> ChatActivity.getServiceConnection(chat).getmConnection() != null);
		return chat;
	}

	@Test
	public void textGoesBothWaysAndIsMarkedRead() throws Exception {
		logIn("13900000001");
		PeerClient mother = peer("21001");
		ChatActivity chat = openChatWithTomsMother();

		type(chat, R.id.chat_inputedit, "hello");
		click(chat, R.id.btn_im_toggle_mode);
		JSONObject got = mother.push("chat");
		assertNotNull(got);
		assertEquals("11001", got.getJSONObject("sender").getString("userId"));
		assertEquals("hello", new JSONObject(got.getString("content")).getString("src"));
		String id = got.getString("id");
		waitFor("sent", () -> "SD".equals(first("select msg_status from " + TABLE + " where message_id=?", id)));

		// the mother reads it: the teacher's message turns R in the database and on screen
		mother.request("p2pStatusReport", "ChatService", new JSONObject().put("id", id).put("status", "R")
				.put("sender", PeerClient.user("21001", "studentId", "30001")).put("receiver", PeerClient.user("11001", "schoolId", "1001")));
		waitFor("read", () -> "R".equals(first("select msg_status from " + TABLE + " where message_id=?", id)));
		waitFor("read on screen", () -> "R".equals(ChatActivity.getBubbleAdapter(chat).getChatBubbleDataList().get(0).status));

		// the mother answers; the open chat shows it and reports it read
		JSONObject answer = new JSONObject().put("id", "m1").put("type", 2).put("status", "S").put("time", "2024-09-03 10:00:00")
				.put("content", new JSONObject().put("src", "thanks").put("contentType", "text"))
				.put("sender", PeerClient.user("21001", "studentId", "30001"))
				.put("receivers", new JSONArray().put(PeerClient.user("11001", "schoolId", "1001")));
		assertEquals(true, mother.request("chat", "ChatService", answer).getBoolean("success"));
		waitFor("answer shown", () -> ChatActivity.getBubbleAdapter(chat).getChatBubbleDataList().size() == 2);
		assertEquals("m1", mother.push("p2pStatusReport").getString("id"));

		// an empty message is refused with the app's own words
		ChatActivity.sendTextMessage(chat, MessageType.ptp, "");
		assertEquals("不能发送空内容", ShadowToast.getTextOfLatestToast());
	}
}
