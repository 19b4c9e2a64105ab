/*
 * Tests the parenting-article flow for a parent account from start to finish. A published article
 * is expected to become one row in the parent's chat table. The list screen reached from
 * ParentingknowledgeMain shows it, and an item click starts a page for that article. A long-press
 * delete clears the adapter, the table and the view together. A tap on the slip button then flips
 * the stored switch. Each step reuses the activities opened earlier, and the delete checks assume
 * exactly one article was published.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;
import com.welnotra.ui.pushinformation.ParentingknowledgeMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Parenting articles pushed by the school fill the list, open, delete; the page's switch saves. */
@RunWith(RobolectricTestRunner.class)
public class ParentingJobTest extends AppJobTestSupport {

	@Test
	public void parentOpensDeletesArticlesAndSwitchesThemOff() {
		logInFromStart("13800000002", "123456");
		// publish returns the message id that the detail URL must later end with; kind 9 lands in
		// the Parentingknowledge table, whereas SchoolNoticeJobTest uses 8 for notices.
		String id = server.publish(9, "Sleep well", "", "Tips for bedtime");
		waitFor("article stored", () -> tableRows("chat_30002_TO_Parentingknowledge") == 1);

		// the app opens this screen only from a nursery parent's app grid; the stand-in's school is not one
		ParentingknowledgeMain main = launch(ParentingknowledgeMain.class);
		click(main, R.id.parentingknowledge_info);
		ParentingknowledgeListActivity list = follow(ParentingknowledgeListActivity.class);
		assertEquals(1, ParentingknowledgeListActivity.getAdapter(list).getCount());
		ListView lv = ParentingknowledgeListActivity.getPullDownView(list).getListView();

		shadowOf(lv).performItemClick(0);
		// The started intent is matched on the end of its web_app_url, so only the detail path and
		// the published id are checked.
		assertTrue(nextStarted().getStringExtra("web_app_url").endsWith("/mobile/message/notice/detail?messageId=" + id));

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		// Item 1 of the long-press dialog is the choice that deletes here, as the three checks
		// after it confirm on the adapter, the database row and the empty view.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, ParentingknowledgeListActivity.getAdapter(list).getCount());
		assertEquals(0, tableRows("chat_30002_TO_Parentingknowledge"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.msglist_empty).getVisibility());

		// The switch is compared with its own starting value, so the test holds whichever way it
		// was set; passing before as the settings default makes a never-written key fail the last
		// assertion.
		boolean before = WelnotraApplication.getParentingKnowledge();
		long t = SystemClock.uptimeMillis();
		View slip = main.findViewById(R.id.slip_button);
		// A down and an up at the same point and time, with no movement between, make a tap rather
		// than a slide.
		slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(!before, WelnotraApplication.getParentingKnowledge());
		assertEquals(!before, WelnotraApplication.mSettings.getBoolean(WelnotraApplication.PARENTING_KNOWLEDGE_ONOFF, before));
	}
}
