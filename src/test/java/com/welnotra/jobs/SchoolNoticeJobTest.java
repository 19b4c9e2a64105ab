/*
 * Tests the school notice list for a parent. Seven published notices give a list of six, and a
 * pull-down refresh brings the seventh. A notice arriving while the list is open joins it, but a
 * parenting article does not. The newest row then opens a web page. A long-press delete through
 * the dialog's first item removes one row from both the adapter and the table.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.markupartist.PullDownView;
import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.WelnotraClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** School notices pushed by the school fill the list; pull to refresh, live push, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoticeJobTest extends AppJobTestSupport {

	static final String TABLE = "chat_30002_TO_SchoolNotice";

	@Test
	public void parentSeesRefreshesOpensAndDeletesNotices() {
		WelnotraClient client = logInFromStart("13800000002", "123456");
		for (int i = 1; i <= 7; i++)
			server.publish(8, "Notice " + i, "", "Friday");
		waitFor("7 notices stored", () -> tableRows(TABLE) == 7);

		click(client, R.id.schoolAdvisory);
		SchoolNoticeListActivity list = follow(SchoolNoticeListActivity.class);
		ListView lv = ((PullDownView) list.findViewById(R.id.msglist)).getListView();
		// Seven notices are stored but six show, so the list first loads fewer rows than the table
		// holds.
		assertEquals(6, SchoolNoticeListActivity.getAdapter(list).getCount());

		// the list opens at its newest notice: scroll it to its top, pull it down further and let go
		drag(lv, 0, 3000);
		// The large drag both reaches the top and pulls past it; the refresh adds the one notice
		// left out.
		waitFor("refresh loads the 7th", () -> SchoolNoticeListActivity.getAdapter(list).getCount() == 7);

		// a notice arriving while the list is open joins it; a parenting article does not
		String id = server.publish(8, "Sports day", "", "Friday");
		waitFor("live notice", () -> SchoolNoticeListActivity.getAdapter(list).getCount() == 8);
		server.publish(9, "Sleep well", "", "Tips");
		waitFor("parenting stored", () -> tableRows("chat_30002_TO_Parentingknowledge") == 1);
		// Checked after the parenting row is stored, so the article had time to arrive and was
		// kept out of this list.
		assertEquals(8, SchoolNoticeListActivity.getAdapter(list).getCount());

		// Index 7 is the eighth row, the live notice, which the list shows last.
		int last = 7;
		assertEquals(id, SchoolNoticeListActivity.getAdapter(list).getItem(last).id);
		shadowOf(lv).performItemClick(last);
		Intent open = nextStarted();
		assertEquals(CommonHtml5ContainerActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("web_app_url").endsWith("/webapp/mobile/message/notice/detail?messageId=" + id));

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, last, last);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(0);
		// Item 0 of this dialog deletes, unlike the parenting list, where item 1 does; adapter and
		// table must drop to seven together.
		assertEquals(7, SchoolNoticeListActivity.getAdapter(list).getCount());
		assertEquals(7, tableRows(TABLE));
	}
}
