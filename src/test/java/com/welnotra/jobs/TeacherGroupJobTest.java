/*
 * Tests teacher groups in the contacts tab, in office messages and when the back office changes
 * them, all under the mcc001 qualifier. The helpers read list labels from GroupContact or
 * ContactViewData items, find a row by its label, and open the group and member screens from the
 * contacts tab. PeerClients log in as other teachers to receive pushes, and LoggedInJobTest closes
 * them after each test.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.ContactDetail;
import com.welnotra.ui.SendNoticeView;
import com.welnotra.ui.contact.ContactTeacherGroup;
import com.welnotra.ui.contact.ContactTeacherMember;
import com.welnotra.ui.homepage.ChatRoom;
import com.welnotra.ui.homepage.HomeSchoolInfo;
import com.welnotra.ui.homepage.OfficeInfoGroup;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Teacher groups. The qualifier mcc001 makes the app read res/raw-mcc001/welnotra, its settings with
 * TeacherGroup=true. The stand-in's groups are its teacher roles: 学校管理员 and 班主任 (11001), 科任老师 (11002,
 * 11003), 老师 (11004).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc001")
public class TeacherGroupJobTest extends LoggedInJobTest {

	/**
	 * Each item's label is GroupContact's text, or otherwise ContactViewData's contactName, so any
	 * other item type would throw. A missing adapter gives an empty list.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object o = a.getItem(i);
			names.add(o instanceof GroupContact ? ((GroupContact) o).text : ((ContactViewData) o).contactName);
		}
		return names;
	}

	/**
	 * indexOf gives -1 when no row has the label, and the first match when several do.
	 */
	static int row(ListView list, String name) {
		return names(list).indexOf(name);
	}

	/** The contacts tab's 全校同事 row opens the teacher groups. */
	ContactTeacherGroup openGroups(WelnotraClient client) {
		tapContactsRow(client, "0001");
		return follow(ContactTeacherGroup.class);
	}

	ContactTeacherMember openMembers(ContactTeacherGroup groups, String name) {
		// The name must be in the list; otherwise row returns -1 and there is no row to tap.
		ListView list = groups.findViewById(R.id.group_list);
		tap(groups, shownRow(list, row(list, name)));
		return follow(ContactTeacherMember.class);
	}

	@Test
	public void contactsShowGroupsAndMembersAndAChatOpens() {
		WelnotraClient client = logIn("13900000001");
		// After login the database holds four groups, and group '8' holds two members.
		assertEquals(4, count("select * from t_teach_group"));
		assertEquals(2, count("select * from t_teach_group_member where group_id = '8'")); // 11001 is left out of her own groups
		ContactTeacherGroup groups = openGroups(client);
		// The group screen's order is asserted exactly, not just its contents.
		assertEquals("[老师, 学校管理员, 班主任, 科任老师]", names(groups.findViewById(R.id.group_list)).toString());
		ContactTeacherMember members = openMembers(groups, "科任老师");
		ListView list = members.findViewById(R.id.contact_teacher_member_list);
		assertEquals("[Mr Wang, Mrs Zhao]", names(list).toString());

		// The first member is tapped, and the chat opened from the detail screen must use that
		// teacher's id, 11002, as its session id.
		tap(members, shownRow(list, 0));
		ContactDetail detail = follow(ContactDetail.class);
		tap(detail, detail.findViewById(R.id.contact_detail_chat));
		ChatActivity chat = follow(ChatActivity.class);
		assertEquals("11002", ((SessionManagerData) chat.getIntent().getSerializableExtra("bundle_key_chat_session_manager_data")).sessionID);
	}

	@Test
	public void officeMessageToAGroupReachesItsTeachersOnly() throws Exception {
		WelnotraClient client = logIn("13900000004"); // Mr Chen: role 老师 only, so the office message picks groups
		PeerClient li = peer("11001");
		PeerClient wang = peer("11002");
		PeerClient zhao = peer("11003");
		// pop_item2 leads through HomeSchoolInfo to OfficeInfoGroup, where this teacher chooses
		// groups instead of classes.
		plusMenu(client, R.id.pop_item2);
		follow(HomeSchoolInfo.class);
		OfficeInfoGroup office = follow(OfficeInfoGroup.class);
		ListView list = office.findViewById(R.id.group_list);
		// The row view is built straight from the adapter and its check box clicked, so the row
		// does not need to be on screen.
		list.getAdapter().getView(row(list, "科任老师"), null, list).findViewById(2131361933).performClick(); // its check box
		click(office, R.id.btn_group_send);
		SendNoticeView send = follow(SendNoticeView.class);
		type(send, R.id.add_edu_news_content, "Maths and music meeting.");
		click(send, R.id.add_memo_send_sendBtn);
		// Each member of the chosen group must get a chat push of type 13 whose JSON content
		// carries the message text as src.
		for (PeerClient p : new PeerClient[] { wang, zhao }) {
			JSONObject message = p.push("chat");
			assertEquals(13, message.getInt("type"));
			assertEquals("Maths and music meeting.", new JSONObject(message.getString("content")).getString("src"));
		}
		// 11001 is not in the group and must receive no push.
		assertNull(li.push("chat"));
	}

	@Test
	public void backOfficeGroupChangesShowInTheOpenGroupScreens() throws Exception {
		ContactTeacherGroup groups = openGroups(logIn("13900000001"));
		ContactTeacherMember members = openMembers(groups, "科任老师");
		ListView memberList = members.findViewById(R.id.contact_teacher_member_list);
		ListView groupList = groups.findViewById(R.id.group_list);
		// The server changes must reach the screens that are already open, without reopening them;
		// after the rename the group must sit at row 3.
		server.renameTeacherGroup(8, "Maths and music");
		server.removeTeacherFromGroup(8, "11003");
		waitFor("removal", () -> "[Mr Wang]".equals(names(memberList).toString()));
		waitFor("rename", () -> row(groupList, "Maths and music") == 3);
		// addTeacherGroup returns the new group's id, which is then used to delete it again.
		int added = server.addTeacherGroup("Art", "11002");
		waitFor("added group", () -> row(groupList, "Art") >= 0);
		server.deleteTeacherGroup(added);
		waitFor("deleted group", () -> row(groupList, "Art") < 0);
	}

	@Test
	public void withNoGroupsStoredTheGroupScreensOpenEmpty() {
		WelnotraClient client = logIn("13900000004");
		// The stored groups are deleted after login, so both group screens must open with empty
		// lists.
		WelnotraApplication.mDb.getDb(true).execSQL("delete from t_teach_group");
		assertEquals(0, names(openGroups(client).findViewById(R.id.group_list)).size());
		plusMenu(client, R.id.pop_item2);
		follow(HomeSchoolInfo.class);
		assertEquals(0, names(follow(OfficeInfoGroup.class).findViewById(R.id.group_list)).size());
		// pop_item4 opens ChatRoom, whose class list must still fill with no groups stored.
		plusMenu(client, R.id.pop_item4);
		ListView classes = follow(ChatRoom.class).findViewById(R.id.contactListView);
		waitFor("the class list", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 0);
	}
}
