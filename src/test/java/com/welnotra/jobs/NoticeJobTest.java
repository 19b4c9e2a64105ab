package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.welnotra.R;
import com.welnotra.data.SendGradeInfo;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.NoticeSessionView;
import com.welnotra.ui.SendNoticeView;
import com.welnotra.ui.contact.ContactClassListSelectActivity;
import com.welnotra.ui.contact.ContactGradeListSelectActivity;
import com.welnotra.ui.homepage.HomeSchoolInfo;
import com.welnotra.ui.homepage.OfficeInfo;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 11, job 5: a class notice with a picture from a teacher; a parent receives, reads (reported) and replies. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest extends LoggedInJobTest {

	@Test
	public void teacherSendsAClassNotice() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001");
		plusMenu(client, R.id.pop_item2);
		HomeSchoolInfo info = follow(HomeSchoolInfo.class);
		click(info, R.id.btnSend);
		assertEquals("没有选择班级联系人", ShadowToast.getTextOfLatestToast());

		// Robolectric does not run a TabActivity's embedded activities, so the class tab's activity
		// is started here with the tab's intent, and its send data is built as the send button does.
		ContactClassListSelectActivity classes = launch(ContactClassListSelectActivity.class,
				new Intent(app, ContactClassListSelectActivity.class).putExtra("KEY_NO_TITLE", true));
		List<ClassInfo> infos = ContactClassListSelectActivity.getClassInfos(classes);
		int row = 0;
		while (!"101".equals(infos.get(row).classId))
			row++;
		final int r = row;
		ContactClassListSelectActivity.setClassSelected(classes, r, true);
		waitFor("class 101 loaded", () -> ContactClassListSelectActivity.getContactsByClass(classes).get(r) != null);
		classes.createSendData();
		click(info, R.id.btnSend);
		SendNoticeView send = follow(SendNoticeView.class);
		type(send, R.id.add_edu_news_content, "Sports day on Friday.");
		click(send, R.id.add_memo_send_addBtn);
		pickPicture(send);
		click(send, R.id.add_memo_send_sendBtn);
		JSONObject notice = mother.push("chat");

		assertNotNull(notice);
		assertEquals(12, notice.getInt("type"));
		assertEquals("30001", notice.getJSONObject("receiver").getString("studentId"));
		JSONArray parts = new JSONObject(notice.getString("content")).getJSONArray("elements");
		assertEquals("Sports day on Friday.", parts.getJSONObject(0).getString("src"));
		assertTrue(parts.getJSONObject(1).getString("src").startsWith("http://127.0.0.1:18080/tss"));
	}

	@Test
	public void gradeNoticeReachesEachParentWithTheirChild() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001");
		PeerClient father = peer("21002");
		plusMenu(client, R.id.pop_item2);
		HomeSchoolInfo info = follow(HomeSchoolInfo.class);
		// the grade tab's activity, started as the tab would start it; its first row is grade 1
		ContactGradeListSelectActivity grades = launch(ContactGradeListSelectActivity.class,
				new Intent(app, ContactGradeListSelectActivity.class).putExtra("KEY_NO_TITLE", true));
		ListView list = grades.findViewById(R.id.betweenListView);
		waitFor("grades", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("1", ((SendGradeInfo) list.getAdapter().getItem(0)).gradeId);
		list.getAdapter().getView(0, null, list).performClick();
		HomeSchoolInfo.setTabTypeOf(info, "年级");
		click(info, R.id.btnSend);
		SendNoticeView send = follow(SendNoticeView.class);
		type(send, R.id.add_edu_news_content, "Grade 1 trip on Monday.");
		click(send, R.id.add_memo_send_sendBtn);
		assertEquals("30001", mother.push("chat").getJSONObject("receiver").getString("studentId"));
		assertEquals("30002", father.push("chat").getJSONObject("receiver").getString("studentId"));
	}

	@Test
	public void officeMessageToColleagues() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient wang = peer("11002");
		plusMenu(client, R.id.pop_item3);
		OfficeInfo office = follow(OfficeInfo.class);
		click(office, R.id.btnSend);
		assertEquals("没有选择办公信息联系人", ShadowToast.getTextOfLatestToast());
		ListView colleagues = office.findViewById(R.id.contactList);
		waitFor("colleagues", () -> colleagues.getAdapter() != null && colleagues.getAdapter().getCount() > 0);
		assertEquals(3, colleagues.getAdapter().getCount());
		click(office, R.id.contactListSelectAll);
		click(office, R.id.btnSend);
		SendNoticeView send = follow(SendNoticeView.class);
		type(send, R.id.add_edu_news_content, "Staff meeting at 4.");
		click(send, R.id.add_memo_send_sendBtn);
		JSONObject message = wang.push("chat");
		assertEquals(13, message.getInt("type"));
		assertEquals("Staff meeting at 4.", new JSONObject(message.getString("content")).getString("src"));
	}

	@Test
	public void parentReceivesReadsAndReplies() throws Exception {
		WelnotraClient client = logIn("13800000001");
		PeerClient li = peer("11001");
		JSONObject sent = li.request("chat", "ChatService", new JSONObject().put("id", "n1").put("type", 12).put("status", "S")
				.put("time", "2024-09-03 10:00:00").put("sender", PeerClient.user("11001", "schoolId", "1001"))
				.put("content", new JSONObject().put("src", "Sports day on Friday.").put("contentType", "text"))
				.put("receivers", new JSONArray().put(new JSONObject().put("receiverType", "classRoom").put("classId", "101").put("schoolId", "1001"))));
		String gid = sent.getJSONObject("data").getString("groupId");

		click(client, R.id.client_tab_sessions_layout);
		ListView list = client.findViewById(R.id.sessions_list);
		waitFor("notice session", () -> HomeworkJobTest.rowOf(list, gid) >= 0);
		shadowOf(list).performItemClick(HomeworkJobTest.rowOf(list, gid));
		NoticeSessionView view = follow(NoticeSessionView.class);
		waitFor("read", () -> "R".equals(first("select msg_status from chat_30001_TO_" + gid)));

		waitFor("bound", () -> NoticeSessionView.getServiceConnection(view).getmConnection() != null);
		type(view, R.id.chat_input, "We will come.");
		click(view, R.id.chat_send);
		JSONObject reply = li.push("chat");
		assertEquals(121, reply.getInt("type"));
		assertEquals(gid, reply.getString("groupId"));
		assertEquals("We will come.", new JSONObject(reply.getString("content")).getString("src"));
	}
}
