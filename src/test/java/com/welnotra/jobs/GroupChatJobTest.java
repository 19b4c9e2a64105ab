/*
 * Drives the group-chat screens under Robolectric and checks each step from two sides: the pushes
 * that a PeerClient for another member receives, and what the app stores in tmsg_manage and in the
 * GroupChatMember_<groupId> table. In the first test the logged-in teacher builds a group from a
 * whole class, then chats, renames, removes and re-adds a member, and dismisses the group. In the
 * second test a peer makes the same changes and the test waits for the app's tables and its open
 * chat screen to follow. In the third test a peer-made group only has to reach a parent's
 * sessions. pickWholeClass is the shared selection step for both creating and adding.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.ContactViewData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.groupchat.GroupChatManManagerActivity;
import com.welnotra.ui.groupchat.GroupChatTitleEditActivity;
import com.welnotra.ui.contact.ClassContactSelectActivity;
import com.welnotra.ui.contact.ContactClassListSelectWithFilterActivity;
import com.welnotra.ui.homepage.ChatRoom;
import com.welnotra.ui.module.GroupChatViewAdapter;
import com.welnotra.ui.wxclient.WelnotraClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Group chat: create, message, rename, remove, dismiss; the other members see each change. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest extends LoggedInJobTest {

	/** The picker's row of classId opens its contacts (ClassContactSelectActivity): 全选, then 管理 hands them back selected. */
	void pickWholeClass(ChatRoom room, String classId, int selected) {
		// The picker's class list fills asynchronously, so the scan below waits until the adapter
		// has rows.
		ListView classes = room.findViewById(R.id.contactListView);
		waitFor("classes", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 0);
		// Linear scan from row 0 for the ClassInfo with classId. There is no end check, so classId
		// must be listed.
		int row = 0;
		while (!classId.equals(((ClassInfo) classes.getAdapter().getItem(row)).classId))
			row++;
		// A final copy of row, so that the lambda in the last waitFor can capture it.
		final int r = row;
		tap(room, shownRow(classes, r).findViewById(R.id.classname)); // the row, not its tick box
		ClassContactSelectActivity picker = follow(ClassContactSelectActivity.class);
		ListView contacts = picker.findViewById(R.id.list);
		waitFor("the class's contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);
		// Checks that the contact rows have been laid out with a nonzero height before the
		// select-all tap acts on them.
		assertTrue("the picker's rows on the screen", contacts.getChildCount() > 0 && contacts.getChildAt(0).getHeight() > 0);
		tap(picker, picker.findViewById(R.id.checker));
		tap(picker, picker.findViewById(R.id.top_view_manage));
		// Passes the picker's result back to room, where the class row then counts the contacts
		// chosen.
		returnResult(room, picker);
		// selected is how many contacts the row should report: 3 when creating from class 101, and
		// 1 when adding to a group that already holds the others.
		waitFor("class " + classId + " selected", () -> ((ClassInfo) classes.getAdapter().getItem(r)).selectedNum == selected);
	}

	/**
	 * The teacher account 13900000001 builds a group from all of class 101, and peer 11002, a
	 * member of it, gets a push for every change that follows.
	 */
	@Test
	public void teacherCreatesRenamesRemovesAndDismisses() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient wang = peer("11002");
		// pop_item4 of the plus menu opens the ChatRoom picker that starts a group.
		plusMenu(client, R.id.pop_item4);
		ChatRoom room = follow(ChatRoom.class);
		pickWholeClass(room, "101", 3);
		// The title bar's right button creates the group from the picked members and opens its
		// chat.
		tap(room, room.findViewById(R.id.btn_title_right));
		ChatActivity chat = follow(ChatActivity.class);
		SessionManagerData group = ChatActivity.getSessionData(chat);
		// 3 is the session type the app gives this group, and the chat push below must carry the
		// same number.
		assertEquals(3, group.type);
		JSONObject created = wang.push("createGroup");
		assertEquals(group.sessionID, created.getString("groupId"));
		// 4 users although three rows were picked: the group holds one more member than the picked
		// contacts.
		assertEquals(4, created.getJSONArray("groupUsers").length());
		// Exactly one session row exists for the new group.
		assertEquals(1, count("select * from tmsg_manage where session_id=?", group.sessionID));

		// The send goes through the chat's service connection, so the test waits until that
		// connection is bound.
		waitFor("chat bound", () -> ChatActivity.getServiceConnection(chat).getmConnection() != null);
		type(chat, R.id.chat_inputedit, "hi all");
		// With text typed, clicking btn_im_toggle_mode sends it. The peer's next chat push must
		// name this group and type 3.
		click(chat, R.id.btn_im_toggle_mode);
		JSONObject said = wang.push("chat");
		assertEquals(group.sessionID, said.getString("groupId"));
		assertEquals(3, said.getInt("type"));

		click(chat, R.id.chat_title_more);
		GroupChatManManagerActivity manage = follow(GroupChatManManagerActivity.class);
		// The title line opens the title editor. Its btn_cancel is the button that submits the
		// title.
		click(manage, R.id.group_chat_title_line);
		GroupChatTitleEditActivity edit = follow(GroupChatTitleEditActivity.class);
		// An empty title is refused with a toast. The second, real title is then checked as the
		// peer's changeGroupTitle push.
		type(edit, R.id.title_text, "");
		click(edit, R.id.btn_cancel);
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.title_text, "Class 101 teachers and parents");
		click(edit, R.id.btn_cancel);
		assertEquals("Class 101 teachers and parents", wang.push("changeGroupTitle").getString("title"));

		// the delete tile, then the delete icon on Amy's father
		GridView grid = manage.findViewById(R.id.chat_group_member_list);
		GroupChatViewAdapter members = GroupChatManManagerActivity.getAdapter(manage);
		// Calling getView with a null convertView builds a fresh tile, so its icon click reaches
		// the adapter's handler without the grid being laid out.
		members.getView(members.getCount() - 1, null, grid).findViewById(R.id.contact_myclass_item_icon).performClick();
		// Finds the position of member 21002 by userID. Like the class scan, it assumes the member
		// is present.
		int amy = 0;
		while (!"21002".equals(((ContactViewData) members.getItem(amy)).userID))
			amy++;
		members.getView(amy, null, grid).findViewById(R.id.groupchat_right_icon).performClick();
		// The quitGroup push lists the removed user as the first entry of groupUsers.
		assertEquals("21002", wang.push("quitGroup").getJSONArray("groupUsers").getJSONObject(0).getString("userId"));

		// the add tile: class 101 again, less those already in the group, adds Amy's father back
		waitFor("member list without him", () -> count("select * from GroupChatMember_" + group.sessionID + " where group_chat_contact_id=?", "21002") == 0);
		// Drains every recorded activity start, so that the follow below sees the add picker and
		// not these earlier starts.
		while (shadowOf(app).getNextStartedActivity() != null)
			; // the rename and removal bring this screen back to the top (CLEAR_TOP): it is already there
		// The adapter is read again so that the tiles reflect the member list without 21002.
		members = GroupChatManManagerActivity.getAdapter(manage);
		members.getView(members.getCount() - 1, null, grid).findViewById(R.id.contact_myclass_item_icon).performClick(); // leaves delete mode
		// Second-to-last, because the last tile is the delete toggle that was just pressed.
		members.getView(members.getCount() - 2, null, grid).findViewById(R.id.contact_myclass_item_icon).performClick();
		ContactClassListSelectWithFilterActivity pick = follow(ContactClassListSelectWithFilterActivity.class);
		pickWholeClass(pick, "101", 1); // Amy's father: the others are in the group already
		tap(pick, pick.findViewById(R.id.btn_title_right));
		JSONObject added = wang.push("addUserToGroup");
		// Back to 4 users, with 21002 among them again.
		assertEquals(4, added.getJSONArray("groupUsers").length());
		assertTrue(added.toString().contains("21002"));
		waitFor("member stored", () -> count("select * from GroupChatMember_" + group.sessionID + " where group_chat_contact_id=?", "21002") == 1);

		// Dismissing asks for confirmation first. idle lets that dialog show before its positive
		// button is pressed.
		click(manage, R.id.dismiss_group_chat);
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(group.sessionID, wang.push("dismissGroup").getString("groupId"));
		// The dismissed group's session row is deleted locally as well.
		waitFor("session gone", () -> count("select * from tmsg_manage where session_id=?", group.sessionID) == 0);
	}

	/**
	 * Peer 11002 makes every change through request calls, and the logged-in teacher's app has to
	 * mirror each one in its tables and in its open chat.
	 */
	@Test
	public void otherTeachersChangesReachTheApp() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient wang = peer("11002");
		// Two users are listed, yet the member table should hold 3 rows: one more than groupUsers.
		JSONObject made = wang.request("createGroup", "ChatService", new JSONObject().put("title", "maths").put("groupType", 1)
				.put("groupUsers", new JSONArray().put(PeerClient.user("11001", "schoolId", "1001")).put(PeerClient.user("21001", "studentId", "30001"))));
		String gid = made.getJSONObject("data").getString("groupId");
		waitFor("group session", () -> count("select * from tmsg_manage where session_id=?", gid) == 1);
		assertEquals(3, count("select * from GroupChatMember_" + gid));
		// a message to the group lists it in the sessions tab; it is open on screen while the changes arrive
		click(client, R.id.client_tab_sessions_layout);
		// The receivers array names the group id itself as the only receiver.
		wang.request("chat", "ChatService", new JSONObject().put("id", "g1").put("type", 3).put("status", "S").put("groupId", gid)
				.put("time", "2024-09-03 10:00:00").put("sender", PeerClient.user("11002", "schoolId", "1001"))
				.put("content", new JSONObject().put("src", "hello group").put("contentType", "text"))
				.put("receivers", new JSONArray().put(PeerClient.user(gid, "schoolId", "1001"))));
		ListView list = client.findViewById(R.id.sessions_list);
		waitFor("group row", () -> HomeworkJobTest.rowOf(list, gid) >= 0);
		// performItemClick on the row found by rowOf runs the list's item listener, which opens
		// the group's ChatActivity.
		shadowOf(list).performItemClick(HomeworkJobTest.rowOf(list, gid));
		ChatActivity chat = follow(ChatActivity.class);
		TextView title = chat.findViewById(R.id.chat_title);
		// Only the single message sent above is in the chat's bubble adapter.
		assertEquals(1, ChatActivity.getBubbleAdapter(chat).getCount());

		wang.request("changeGroupTitle", "ChatService", new JSONObject().put("groupId", gid).put("title", "maths club"));
		// The rename is checked twice: once in the stored notice_title, then in the title the open
		// chat shows.
		waitFor("title", () -> "maths club".equals(first("select notice_title from tmsg_manage where session_id=?", gid)));
		waitFor("title on screen", () -> title.getText().toString().contains("maths club"));

		wang.request("addUserToGroup", "ChatService", new JSONObject().put("groupId", gid)
				.put("groupUsers", new JSONArray().put(PeerClient.user("21002", "studentId", "30002"))));
		// The count goes from 3 to 4 after one user is added, and the quitGroup for 21001 below
		// brings it back to 3.
		waitFor("member added", () -> count("select * from GroupChatMember_" + gid) == 4);

		wang.request("quitGroup", "ChatService", new JSONObject().put("groupId", gid)
				.put("groupUsers", new JSONArray().put(new JSONObject().put("userId", "21001"))));
		waitFor("member removed", () -> count("select * from GroupChatMember_" + gid) == 3);

		wang.request("dismissGroup", "ChatService", new JSONObject().put("groupId", gid));
		waitFor("session deleted", () -> count("select * from tmsg_manage where session_id=?", gid) == 0);
		// Dismissal both finishes the open chat and shows the app's dismissal toast.
		waitFor("chat closed", chat::isFinishing);
		assertEquals("聊天室已经被解散", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Checks only that a group made by peer 11004, with member 21001 under student 30001, creates
	 * a session row for the parent account.
	 */
	@Test
	public void groupOfATeacherNotInTheContactsReachesAParent() throws Exception {
		logIn("13800000001");
		PeerClient chen = peer("11004");
		JSONObject made = chen.request("createGroup", "ChatService", new JSONObject().put("title", "club").put("groupType", 1)
				.put("groupUsers", new JSONArray().put(PeerClient.user("21001", "studentId", "30001"))));
		String gid = made.getJSONObject("data").getString("groupId");
		waitFor("group session", () -> count("select * from tmsg_manage where session_id=?", gid) == 1);
	}
}
