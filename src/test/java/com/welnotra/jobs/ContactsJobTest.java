/*
 * Exercises class 101's contact list from Ms Li's login: the letter index, search, the detail
 * screen's dial and chat actions, and the invite flow for parents without the app. rows is the
 * shared helper that turns any contact list into "contactName/studentName/userID/targetId"
 * strings, which the sibling tests compare against. Each step follows the activity the previous
 * one started, so the steps depend on running in order.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welnotra.R;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.ContactViewData;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.ContactDetail;
import com.welnotra.ui.contact.ContactListViewActivity;
import com.welnotra.ui.homepage.KeyInviteActivity;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The contacts tab: a class's list, search, a contact's detail, dial and chat. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest extends LoggedInJobTest {

	/**
	 * Reads the adapter rather than the visible children, so rows off screen are included; a
	 * missing adapter yields an empty list, and an item that is not a ContactViewData makes the
	 * cast throw.
	 */
	public static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			ContactViewData c = (ContactViewData) a.getItem(i);
			names.add(c.contactName + "/" + c.studentName + "/" + c.userID + "/" + c.targetId);
		}
		return names;
	}

	ContactListViewActivity openClass101(WelnotraClient client) {
		tapContactsRow(client, "101");
		return follow(ContactListViewActivity.class);
	}

	@Test
	public void classListSearchDetailDialAndChat() {
		ContactListViewActivity list = openClass101(logIn("13900000001"));
		ListView contacts = list.findViewById(R.id.contact_list_view);
		waitFor("contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);
		List<String> all = rows(contacts);
		assertTrue(all.toString(), all.contains("Tom's mother/Tom/21001/30001") && all.contains("Amy's father/Amy/21002/30002"));

		// the letter index: a touch on "T" (of 27 letters from "#") goes to Tom's mother and shows the letter
		View letters = list.findViewById(R.id.MyLetterListView);
		// The strip is taken as 27 equal bands, "#" then A to Z; T's band is 1 + 19 = 20, and 0.5
		// aims at its middle, so with a height of 540 the touch lands at y = 20.5 * 20 = 410.
		float y = (1 + ('T' - 'A') + 0.5f) * letters.getHeight() / 27f;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals("T", ContactListViewActivity.getLetterOverlay(list).getText().toString());
		// T's section starts at adapter position 2 in the index map.
		assertEquals(Integer.valueOf(2), ContactListViewActivity.getSectionIndexMap(list).get("T"));

		// Typing T and then Tom drives the filter twice; the wait accepts any shrink, and the
		// exact row is asserted after it.
		type(list, R.id.search_view, "T");
		type(list, R.id.search_view, "Tom");
		waitFor("search", () -> contacts.getAdapter().getCount() < all.size());
		assertEquals("[Tom's mother/Tom/21001/30001]", rows(contacts).toString());

		// After the filter, the first shown row is Tom's mother, whose detail screen gets 21001.
		tap(list, shownRow(contacts, 0));
		ContactDetail detail = follow(ContactDetail.class);
		assertEquals("21001", ((UserInfo) detail.getIntent().getSerializableExtra("contactData")).userId);
		click(detail, R.id.contact_detail_dial);
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent only fills in 21001's number; it places no call.
		assertEquals("tel:13800000001", dial.getDataString());

		tap(detail, detail.findViewById(R.id.contact_detail_chat));
		ChatActivity chat = follow(ChatActivity.class);
		SessionManagerData s = (SessionManagerData) chat.getIntent().getSerializableExtra("bundle_key_chat_session_manager_data");
		// The session id joins the parent's id and the student's id, giving 21001_30001, and the
		// detail screen is finishing once chat starts.
		assertEquals("21001_30001", s.sessionID);
		assertEquals(2, s.type);
		assertTrue(detail.isFinishing());
	}

	/** A head teacher invites the class's parents who have no app yet (oneKeyPush). */
	@Test
	public void inviteParentsWithoutTheApp() {
		ContactListViewActivity list = openClass101(logIn("13900000001"));
		tap(list, list.findViewById(R.id.button_search));
		KeyInviteActivity invite = follow(KeyInviteActivity.class);
		List<ContactViewData> invited = (List<ContactViewData>) invite.getIntent().getSerializableExtra("bundle_key_contact_list_data");
		// Only 21002 is handed to the invite screen; Tom's mother is not invited.
		assertEquals(1, invited.size());
		assertEquals("21002", invited.get(0).userID);
		// Pending work runs before Next is clicked, and success is read from the latest toast.
		idle();
		click(invite, R.id.btnNext);
		waitFor("invited", () -> "一键推送发送成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
