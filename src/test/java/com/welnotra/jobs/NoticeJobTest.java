/*
 * Covers notices and office messages that are sent and answered, each checked through the pushes a
 * PeerClient receives and through the app's sessions list and tables. Teachers reach
 * HomeSchoolInfo or OfficeInfo from the plus menu, choose recipients and write in SendNoticeView.
 * The recipient tabs are embedded activities, so the tests launch those themselves and call what
 * the send path needs. Peers post replies with request, addressing the notice's groupId so the
 * reply lands in that session. HomeworkJobTest.rowOf and the local session helper find a session's
 * row and data.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.welnotra.R;
import com.welnotra.data.SessionManagerData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.NoticeSessionView;
import com.welnotra.ui.SendNoticeView;
import com.welnotra.ui.contact.ContactClassListSelectActivity;
import com.welnotra.ui.contact.ContactGradeListSelectActivity;
import com.welnotra.ui.homepage.HomeSchoolInfo;
import com.welnotra.ui.homepage.OfficeInfo;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A class notice with a picture from a teacher; a parent receives, reads (reported) and replies. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest extends LoggedInJobTest {

	/**
	 * The teacher sends text and a picture to class 101. Peer 21001 receives it for student 30001
	 * and replies, and the reply shows as one unread message under the notice.
	 */
	@Test
	public void teacherSendsAClassNotice() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001");
		plusMenu(client, R.id.pop_item2);
		HomeSchoolInfo info = follow(HomeSchoolInfo.class);
		tap(info, info.findViewById(R.id.btnSend));
		// Sending with no recipient is refused with a toast before any compose screen opens.
		assertEquals("没有选择班级联系人", ShadowToast.getTextOfLatestToast());

		// Robolectric does not run a TabActivity's embedded activities, so the class tab's activity
		// is started here with the tab's intent, and its send data is built as the send button does.
		ContactClassListSelectActivity classes = launch(ContactClassListSelectActivity.class,
				new Intent(app, ContactClassListSelectActivity.class).putExtra("KEY_NO_TITLE", true));
		// mListView gets its adapter once the classes have loaded.
		waitFor("classes", () -> classes.mListView.getAdapter() != null);
		List<ClassInfo> infos = ContactClassListSelectActivity.getClassInfos(classes);
		int row = 0;
		while (!"101".equals(infos.get(row).classId))
			row++;
		final int r = row;
		tap(classes, findView(shownRow(classes.mListView, r), CheckBox.class)); // the class's tick box
		// Ticking a class loads its contacts, and createSendData is called only after they are
		// present for row r.
		waitFor("class 101 loaded", () -> ContactClassListSelectActivity.getContactsByClass(classes).get(r) != null);
		classes.createSendData();
		tap(info, info.findViewById(R.id.btnSend));
		SendNoticeView send = follow(SendNoticeView.class);
		type(send, R.id.add_edu_news_content, "Sports day on Friday.");
		// addBtn opens the picture chooser, which pickPicture answers.
		tap(send, send.findViewById(R.id.add_memo_send_addBtn));
		pickPicture(send);
		tap(send, send.findViewById(R.id.add_memo_send_sendBtn));
		JSONObject notice = mother.push("chat");

		assertNotNull(notice);
		// The class notice arrives with type 12. The parent's reply in a later test carries 121.
		assertEquals(12, notice.getInt("type"));
		assertEquals("30001", notice.getJSONObject("receiver").getString("studentId"));
		// content is a JSON string holding elements: the text first, then the uploaded picture's
		// URL.
		JSONArray parts = new JSONObject(notice.getString("content")).getJSONArray("elements");
		assertEquals("Sports day on Friday.", parts.getJSONObject(0).getString("src"));
		assertTrue(parts.getJSONObject(1).getString("src").startsWith("http://127.0.0.1:18080/tss"));

		// the notice shows in the teacher's sessions; Tom's mother answers and the answer shows under it, unread
		String gid = notice.getString("groupId");
		// After sending, the app is back on WelnotraClient, where the notice becomes a session
		// keyed by its groupId.
		WelnotraClient home = follow(WelnotraClient.class);
		ListView sessions = home.findViewById(R.id.sessions_list);
		waitFor("notice session", () -> HomeworkJobTest.rowOf(sessions, gid) >= 0);
		// The reply addresses the notice's groupId as an other-type receiver, using type 121.
		JSONObject reply = new JSONObject().put("id", "r1").put("type", 121).put("status", "S").put("groupId", gid)
				.put("time", "2024-09-03 10:00:00").put("sender", PeerClient.user("21001", "studentId", "30001"))
				.put("content", new JSONObject().put("src", "We will come.").put("contentType", "text"))
				.put("receivers", new JSONArray().put(new JSONObject().put("userId", gid).put("receiverType", "other")));
		assertEquals(true, mother.request("chat", "ChatService", reply).getBoolean("success"));
		waitFor("reply shown", () -> "We will come.".equals(session(sessions, gid).contentText));
		// One unread: the reply. The notice the teacher sent is not counted.
		assertEquals(1, session(sessions, gid).unreadNum);
		tap(home, shownRow(sessions, HomeworkJobTest.rowOf(sessions, gid)));
		NoticeSessionView view = follow(NoticeSessionView.class);
		// The notice session holds two messages: the notice and the reply.
		assertEquals(2, NoticeSessionView.getMessages(view).size());
	}

	/**
	 * Returns the SessionManagerData for id. Call it only once the row is listed, because a
	 * missing id passes -1 to getItem.
	 */
	static SessionManagerData session(ListView sessions, String id) {
		return (SessionManagerData) sessions.getAdapter().getItem(HomeworkJobTest.rowOf(sessions, id));
	}

	/**
	 * Sends to both grades. Peer 21001 has a child in each and gets one push per child, while peer
	 * 21002 gets a single push for 30002.
	 */
	@Test
	public void gradeNoticeReachesEachParentOncePerChild() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001"); // Tom in grade 1, Ben in grade 2
		PeerClient father = peer("21002");
		plusMenu(client, R.id.pop_item2);
		HomeSchoolInfo info = follow(HomeSchoolInfo.class);
		// Robolectric's TabHost keeps no tab views to tap; choosing the tab on it runs the app's TabChangeListener as a tap does
		info.getTabHost().setCurrentTabByTag("年级");
		// nor does it run the tabs' activities: the grade tab's one is started with the tab's intent
		ContactGradeListSelectActivity grades = launch(ContactGradeListSelectActivity.class,
				new Intent(app, ContactGradeListSelectActivity.class).putExtra("KEY_NO_TITLE", true));
		ListView list = grades.findViewById(R.id.betweenListView);
		// There are exactly two grades, and tapping both rows selects both.
		waitFor("grades", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		tap(grades, shownRow(list, 0));
		tap(grades, shownRow(list, 1));
		tap(info, info.findViewById(R.id.btnSend));
		SendNoticeView send = follow(SendNoticeView.class);
		type(send, R.id.add_edu_news_content, "Trip on Monday.");
		tap(send, send.findViewById(R.id.add_memo_send_sendBtn));
		// A set, so that the check does not depend on the order of the two pushes.
		Set<String> children = new HashSet<String>();
		children.add(mother.push("chat").getJSONObject("receiver").getString("studentId"));
		children.add(mother.push("chat").getJSONObject("receiver").getString("studentId"));
		assertEquals(new HashSet<String>(Arrays.asList("30001", "30003")), children);
		assertEquals("30002", father.push("chat").getJSONObject("receiver").getString("studentId"));
	}

	@Test
	public void officeMessageToColleagues() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient wang = peer("11002");
		plusMenu(client, R.id.pop_item3);
		OfficeInfo office = follow(OfficeInfo.class);
		tap(office, office.findViewById(R.id.btnSend));
		assertEquals("没有选择办公信息联系人", ShadowToast.getTextOfLatestToast());
		// composeToAllColleagues selects the whole office list, which holds 3 colleagues.
		SendNoticeView send = composeToAllColleagues(office);
		assertEquals(3, office.<ListView>findViewById(R.id.contactList).getAdapter().getCount());
		type(send, R.id.add_edu_news_content, "Staff meeting at 4.");
		tap(send, send.findViewById(R.id.add_memo_send_sendBtn));
		JSONObject message = wang.push("chat");
		// Office messages arrive with type 13, and answers to them carry 131.
		assertEquals(13, message.getInt("type"));
		assertEquals("Staff meeting at 4.", new JSONObject(message.getString("content")).getString("src"));

		// the teacher deletes the message's session; Mr Wang's answer brings it back from the server's record, with the answer unread
		String gid = message.getString("groupId");
		ListView sessions = follow(WelnotraClient.class).findViewById(R.id.sessions_list);
		waitFor("office session", () -> HomeworkJobTest.rowOf(sessions, gid) >= 0);
		int row = HomeworkJobTest.rowOf(sessions, gid);
		// The long-click listener is called directly, with row as both position and id. The
		// positive button of its dialog deletes the session.
		sessions.getOnItemLongClickListener().onItemLongClick(sessions, null, row, row);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("session deleted", () -> count("select * from tmsg_manage where session_id=?", gid) == 0);
		JSONObject answer = new JSONObject().put("id", "w1").put("type", 131).put("status", "S").put("groupId", gid)
				.put("time", "2024-09-03 10:00:00").put("sender", PeerClient.user("11002", "schoolId", "1001"))
				.put("content", new JSONObject().put("src", "I will be there.").put("contentType", "text"))
				.put("receivers", new JSONArray().put(new JSONObject().put("userId", gid).put("receiverType", "other")));
		assertEquals(true, wang.request("chat", "ChatService", answer).getBoolean("success"));
		// rowOf is checked first, so session is never reached with -1 while the row is still
		// missing.
		waitFor("answer shown", () -> HomeworkJobTest.rowOf(sessions, gid) >= 0 && "I will be there.".equals(session(sessions, gid).contentText));
		assertEquals(1, session(sessions, gid).unreadNum);
		// The sent message is still stored in chat_1001_TO_<groupId>, matched by its message id,
		// even though its session was deleted.
		String own = first("select text_content from chat_1001_TO_" + gid + " where message_id=?", message.getString("id"));
		assertEquals("Staff meeting at 4.", new JSONObject(own).getString("src"));
	}

	/** On the office list: once its colleagues are shown, selects them all and opens the compose screen. */
	private SendNoticeView composeToAllColleagues(OfficeInfo office) {
		ListView colleagues = office.findViewById(R.id.contactList);
		// Waits for rows, so that select-all has colleagues to pick.
		waitFor("colleagues", () -> colleagues.getAdapter() != null && colleagues.getAdapter().getCount() > 0);
		tap(office, office.findViewById(R.id.contactListSelectAll));
		tap(office, office.findViewById(R.id.btnSend));
		return follow(SendNoticeView.class);
	}

	/**
	 * Text with full-width brackets is kept as a draft on back, comes back in the reopened compose
	 * screen, and is sent unchanged.
	 */
	@Test
	public void draftWithFullWidthBracketsIsRestoredAndSent() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient wang = peer("11002");
		plusMenu(client, R.id.pop_item3);
		OfficeInfo office = follow(OfficeInfo.class);
		SendNoticeView send = composeToAllColleagues(office);
		type(send, R.id.add_edu_news_content, "【Staff】 meeting at 4.");
		send.onBackPressed(); // keeps the draft and brings the office list forward
		// Discards the activity start the back press made, so that the follow below finds the new
		// SendNoticeView.
		shadowOf(app).getNextStartedActivity();
		tap(office, office.findViewById(R.id.btnSend));
		SendNoticeView again = follow(SendNoticeView.class);
		assertEquals("【Staff】 meeting at 4.", again.<EditText>findViewById(R.id.add_edu_news_content).getText().toString());
		tap(again, again.findViewById(R.id.add_memo_send_sendBtn));
		// After a send the button is enabled again rather than left locked.
		assertTrue("the send button is ready again", again.findViewById(R.id.add_memo_send_sendBtn).isEnabled());
		assertEquals("【Staff】 meeting at 4.", new JSONObject(wang.push("chat").getString("content")).getString("src"));
	}

	/**
	 * The parent receives a class notice from peer 11001. Opening it marks it read, and the reply
	 * goes back with type 121 to the same groupId.
	 */
	@Test
	public void parentReceivesReadsAndReplies() throws Exception {
		WelnotraClient client = logIn("13800000001");
		PeerClient li = peer("11001");
		JSONObject sent = li.request("chat", "ChatService", new JSONObject().put("id", "n1").put("type", 12).put("status", "S")
				.put("time", "2024-09-03 10:00:00").put("sender", PeerClient.user("11001", "schoolId", "1001"))
				.put("content", new JSONObject().put("src", "Sports day on Friday.").put("contentType", "text"))
				.put("receivers", new JSONArray().put(new JSONObject().put("receiverType", "classRoom").put("classId", "101").put("schoolId", "1001"))));
		// The request's answer holds the groupId under which the notice was filed.
		String gid = sent.getJSONObject("data").getString("groupId");

		tap(client, client.findViewById(R.id.client_tab_sessions_layout));
		ListView list = client.findViewById(R.id.sessions_list);
		waitFor("notice session", () -> HomeworkJobTest.rowOf(list, gid) >= 0);
		tap(client, shownRow(list, HomeworkJobTest.rowOf(list, gid)));
		NoticeSessionView view = follow(NoticeSessionView.class);
		// Opening the session marks child 30001's stored copy read, with status R.
		waitFor("read", () -> "R".equals(first("select msg_status from chat_30001_TO_" + gid)));

		// The reply goes through the view's service connection, so the test waits until that
		// connection is bound.
		waitFor("bound", () -> NoticeSessionView.getServiceConnection(view).getmConnection() != null);
		type(view, R.id.chat_input, "We will come.");
		tap(view, view.findViewById(R.id.chat_send));
		JSONObject reply = li.push("chat");
		assertEquals(121, reply.getInt("type"));
		assertEquals(gid, reply.getString("groupId"));
		assertEquals("We will come.", new JSONObject(reply.getString("content")).getString("src"));
	}
}
