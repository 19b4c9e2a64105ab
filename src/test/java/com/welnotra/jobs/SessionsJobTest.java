/*
 * Tests the sessions tab. It checks which default rows show for a user's duties, and that a
 * message from a peer client creates a chat row. Opening that row must send a read report back to
 * the peer. Deleting it must clear both the list and tmsg_manage. rowOf from HomeworkJobTest finds
 * a row by session id and gives -1 when it is absent.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.data.SessionManagerData;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.wxclient.WelnotraClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sessions tab shows the school's default sessions (家庭作业 by the user's duties), fills as a
 * message arrives, opens the session and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionsJobTest extends LoggedInJobTest {

	@Test
	public void arrivingMessageShowsOpensAndDeletes() throws Exception {
		WelnotraClient client = logIn("13900000001");
		click(client, R.id.client_tab_sessions_layout);
		ListView list = client.findViewById(R.id.sessions_list);
		// Ms Li is head teacher and school administrator: the 家庭作业 row shows
		assertTrue(HomeworkJobTest.rowOf(list, "HomeWorks") >= 0);
		// the school's default sessions have no sender, and the row says so
		int notice = 0;
		// Walks the adapter to the SchoolNotice session; its summary is then read from a freshly
		// built row view, not from the list's children.
		while (!"SchoolNotice".equals(((SessionManagerData) list.getAdapter().getItem(notice)).sessionID))
			notice++;
		assertEquals("发送者信息找不到", ((TextView) list.getAdapter().getView(notice, null, list).findViewById(R.id.tv_session_summary)).getText().toString());

		PeerClient mother = peer("21001");
		// A type 2 text message from user 21001 about student 30001, sent to user 11001 at school
		// 1001; the session id that follows joins sender and student ids.
		JSONObject chat = new JSONObject().put("id", "m1").put("type", 2).put("status", "S").put("time", "2024-09-03 10:00:00")
				.put("content", new JSONObject().put("src", "is Tom well?").put("contentType", "text"))
				.put("sender", PeerClient.user("21001", "studentId", "30001"))
				.put("receivers", new JSONArray().put(PeerClient.user("11001", "schoolId", "1001")));
		// The server must accept the chat before any session row can appear.
		assertEquals(true, mother.request("chat", "ChatService", chat).getBoolean("success"));
		waitFor("session row", () -> HomeworkJobTest.rowOf(list, "21001_30001") >= 0);
		int row = HomeworkJobTest.rowOf(list, "21001_30001");
		assertTrue(((SessionManagerData) list.getAdapter().getItem(row)).contentText.contains("is Tom well?"));

		// opening the session shows the message and tells the mother it was read
		shadowOf(list).performItemClick(row);
		ChatActivity opened = follow(ChatActivity.class);
		assertEquals("21001_30001", ChatActivity.getSessionData(opened).sessionID);
		// The peer gets a p2pStatusReport push naming message m1 once the chat screen has opened.
		assertEquals("m1", mother.push("p2pStatusReport").getString("id"));
		// Finishing the chat and destroying finished activities returns to the client's list
		// before the long-press.
		opened.finish();
		destroyFinished();

		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("row deleted", () -> HomeworkJobTest.rowOf(list, "21001_30001") < 0);
		// Deleting the row also removes its tmsg_manage record, not just the view.
		assertEquals(0, count("select * from tmsg_manage where session_id=?", "21001_30001"));
	}

	/** Mr Chen (老师 only: no head teacher, deputy or administrator duty) has the 家庭作业 session stored, but no row for it. */
	@Test
	public void noHomeworkRowWithoutAClassDuty() {
		WelnotraClient client = logIn("13900000004");
		click(client, R.id.client_tab_sessions_layout);
		// The session is stored for this user, yet rowOf gives -1, so the row depends on duty
		// rather than on what is stored.
		assertEquals(1, count("select * from tmsg_manage where session_id=?", "HomeWorks"));
		assertEquals(-1, HomeworkJobTest.rowOf(client.findViewById(R.id.sessions_list), "HomeWorks"));
	}
}
