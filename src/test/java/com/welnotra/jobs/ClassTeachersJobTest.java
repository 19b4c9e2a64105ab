/*
 * Runs one end-to-end scenario on a logged-in app backed by the test's server: the server swaps
 * class 101's teachers, and the test captures the broadcast the app sends. It then checks that the
 * cached teacher rows are dropped, walks the relogin activity chain and checks the reloaded
 * contacts. The shared helpers rows and open turn class 101's contact list into comparable
 * "name/student/user/target" strings. The steps must run in this order, because the reload happens
 * only after the relogin chain ends in a fresh WelnotraClient.
 */
package com.welnotra.jobs;

import static com.welnotra.jobs.ContactsJobTest.rows;
import static com.welnotra.jobs.ContactsChangesJobTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ClassTeacherChanged;
import com.welnotra.ui.login.LoadingActivity;
import com.welnotra.ui.login.LoginAuto;
import com.welnotra.ui.login.Logout;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The school sets a class's teachers (updateTeacherContacts); the app hands the class's
 * new teachers and their duties to its screens, its worker drops the class's cached teachers, and the
 * contacts show the new ones once reloaded by 重新登录 (Logout in relogin mode, LoginAuto, LoadingActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTeachersJobTest extends LoggedInJobTest {

	@Test
	public void mrsZhaoReplacesMrWangInClass101() {
		// The client from this login is used for the contacts tab before relogin; it is reassigned
		// once the relogin chain yields a new WelnotraClient.
		WelnotraClient client = logIn("13900000001");
		List<ClassTeacherChanged> heard = new ArrayList<ClassTeacherChanged>();
		// The receiver is registered before the server change so the broadcast cannot be missed;
		// it collects every ClassTeacherChanged carried under bundle_key_request_data.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add((ClassTeacherChanged) intent.getSerializableExtra("bundle_key_request_data"));
			}
		}, new IntentFilter("updateTeacherContacts"));
		// Setting class 101's teachers to 11001 and 11003 takes 11002 (Mr Wang) off the class and
		// adds 11003 (Mrs Zhao).
		server.setClassTeachers("101", "11001", "11003");
		// Waits until exactly one change has arrived, then reads that one.
		waitFor("the change", () -> heard.size() == 1);
		ClassTeacherChanged change = heard.get(0);
		assertEquals("101", change.getClassID());
		assertEquals("Ms Li", change.getTeacherList().get(0).userNick);
		assertEquals("Mrs Zhao", change.getTeacherList().get(1).userNick);
		assertEquals(7, change.getClassRelationList().get(0).getDutyType());
		assertEquals(8, change.getClassRelationList().get(1).getDutyType());

		String teacher = "select * from t_class_info where class_id = '101' and contact_id = ?";
		// The drop happens asynchronously, hence the wait; only 11002's row is checked, not the
		// whole set.
		waitFor("class 101's teachers dropped", () -> count(teacher, "11002") == 0);
		// Before relogin, class 101's list must already lack Mr Wang, read from the cache the
		// worker trimmed.
		assertFalse(rows(open(this, client, "101")).toString().contains("Mr Wang/"));
		// 重新登录 as the app's relogin paths start it (RelogonDialogListener, LogoutDialogListener)
		launch(Logout.class, new Intent(app, Logout.class).putExtra("KEY_MODEL", 2)
				.putExtra("account", WelnotraApplication.getUserAccount()).putExtra("passwd", WelnotraApplication.getUserPassword()));
		// LoadingActivity's result is delivered back to LoginAuto by hand, and only then is the
		// new WelnotraClient followed.
		LoginAuto auto = follow(LoginAuto.class);
		returnResult(auto, follow(LoadingActivity.class));
		client = follow(WelnotraClient.class);
		// 11003 appears in t_class_info only after the reload, so this wait marks the reload as
		// done.
		waitFor("class 101's teachers reloaded", () -> count(teacher, "11003") == 1);
		List<String> reloaded = rows(open(this, client, "101"));
		assertTrue(reloaded.toString(), reloaded.toString().contains("Mrs Zhao/") && !reloaded.toString().contains("Mr Wang/"));
		// each parent once, and each child's row stored once
		assertEquals(1, Collections.frequency(reloaded, "Tom's mother/Tom/21001/30001"));
		assertEquals(1, Collections.frequency(reloaded, "Amy's father/Amy/21002/30002"));
		// A count of 1 for child 30001 catches a reload that inserts child rows again instead of
		// replacing them.
		assertEquals(1, count("select * from t_user_children_info where userId = ?", "30001"));
	}
}
