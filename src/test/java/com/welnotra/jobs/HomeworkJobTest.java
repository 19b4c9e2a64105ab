/*
 * Covers homework for both roles. A teacher picks a class in ClassListCheckView and sends from
 * EditHomework, which is checked through the push that peer 21001 receives. A parent gets homework
 * from peer 11001, opens its session, and the stored copy's status turns to R. rowOf, the lookup
 * of a session's row, is also used by the group-chat and notice tests.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.welnotra.R;
import com.welnotra.data.SessionManagerData;
import com.welnotra.ui.ClassListCheckView;
import com.welnotra.ui.EditHomework;
import com.welnotra.ui.HomeWorkView;
import com.welnotra.ui.wxclient.WelnotraClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A teacher sends homework to a class; a parent reads it and the read is reported. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobTest extends LoggedInJobTest {

	/**
	 * Reaches the class picker through item pop_item1 of the sessions tab's plus menu.
	 */
	ClassListCheckView openClassPicker(WelnotraClient client) {
		plusMenu(client, R.id.pop_item1);
		return follow(ClassListCheckView.class);
	}

	@Test
	public void teacherSendsHomeworkToAClass() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001");

		// no class ticked: the app's own message
		ClassListCheckView picker = openClassPicker(client);
		// Confirming with no class ticked returns to the client, which shows the no-recipient
		// toast.
		tap(picker, picker.findViewById(R.id.right_button));
		returnResult(client, picker);
		assertEquals("没有选择发送人！", ShadowToast.getTextOfLatestToast());

		// The picker is opened afresh, and row 0 is the class ticked. Its student 30001 is the one
		// the push must name.
		picker = openClassPicker(client);
		ListView classes = picker.findViewById(R.id.class_listview);
		tap(picker, shownRow(classes, 0));
		tap(picker, picker.findViewById(R.id.right_button));
		returnResult(client, picker);
		EditHomework edit = follow(EditHomework.class);
		type(edit, R.id.send_msg_content, "Read chapter 3.");
		tap(edit, edit.findViewById(R.id.send_msg));
		JSONObject hw = mother.push("receiverHomeWork");
		assertNotNull(hw);
		assertEquals("30001", hw.getJSONObject("receiver").getString("studentId"));
		// content arrives as a JSON string, so it is parsed again to reach src.
		assertEquals("Read chapter 3.", new JSONObject(hw.getString("content")).getString("src"));
	}

	@Test
	public void parentReadsHomeworkAndTheReadIsReported() throws Exception {
		WelnotraClient client = logIn("13800000001");
		PeerClient li = peer("11001");
		JSONObject sent = li.request("addHomeWorks", "homework", new JSONObject().put("id", "h1").put("title", "Grade 1 Class 1的作业")
				.put("sender", PeerClient.user("11001", "schoolId", "1001"))
				.put("content", new JSONObject().put("src", "Read chapter 3.").put("contentType", "text"))
				.put("receivers", new JSONArray().put(new JSONObject().put("receiverType", "classRoom").put("classId", "101").put("schoolId", "1001"))));
		assertEquals(true, sent.getBoolean("success"));
		// Homework is stored per child, in a table named chat_<studentId>_TO_HomeWorks, here for
		// child 30001.
		String table = "chat_30001_TO_HomeWorks";
		waitFor("homework stored", () -> tableRows(table) == 1);

		tap(client, client.findViewById(R.id.client_tab_sessions_layout));
		ListView list = client.findViewById(R.id.sessions_list);
		waitFor("homework session", () -> rowOf(list, "HomeWorks") >= 0);
		tap(client, shownRow(list, rowOf(list, "HomeWorks")));
		follow(HomeWorkView.class);
		// Opening HomeWorkView marks the stored homework read by setting its status to R.
		waitFor("read reported", () -> "R".equals(first("select msg_status from " + table)));
	}

	/** The row of the sessions list showing sessionId, or -1. */
	static int rowOf(ListView list, String sessionId) {
		// Linear scan by sessionID in which the first match wins. An absent id gives -1, which
		// callers poll inside waitFor until the row appears.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (sessionId.equals(((SessionManagerData) list.getAdapter().getItem(i)).sessionID))
				return i;
		return -1;
	}
}
