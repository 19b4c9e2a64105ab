/*
 * Checks how the app reacts to each kind of contacts change pushed by the test's server, with a
 * list open or reopened afterwards. Each test logs in, usually opens class 101 or the school list
 * 0001 through open, and asks the server for one change. It then polls the list rows or the local
 * database until the change shows. open and waitForRow are static so ClassTeachersJobTest can
 * reuse them with its own test instance. The last test follows the chain from the server removing
 * the logged-in teacher to the Login screen.
 */
package com.welnotra.jobs;

import static com.welnotra.jobs.ContactsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.ConfirmActivity;
import com.welnotra.ui.contact.ContactListViewActivity;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.login.Logout;
import com.welnotra.ui.wxclient.WelnotraClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The school's back office changes its people (updateContactsNotice); Ms Li's contacts
 * list shows the change, one case per branch of UpdateContactsBusinessWorker.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsChangesJobTest extends LoggedInJobTest {

	/** From the contacts tab: a class's list, or 0001 (the school's teachers), once loaded. */
	static ListView open(AppJobTestSupport test, WelnotraClient client, String classId) {
		// Taps classId's row, follows the list screen it starts and polls until its adapter is set
		// and non-empty, so an empty class never satisfies the wait.
		tapContactsRow(client, classId);
		ListView list = test.follow(ContactListViewActivity.class).findViewById(R.id.contact_list_view);
		waitFor("contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Ms Li (11001) logged in, with class 101's list open. */
	ListView class101() {
		ListView list = open(this, logIn("13900000001"), "101");
		// Mr Wang must be present first, so the removal tests below observe a real change.
		assertTrue(rows(list).toString(), rows(list).toString().contains("Mr Wang/"));
		return list;
	}

	static void waitForRow(ListView list, String text, boolean shown) {
		// One poll serves both directions: with shown false it waits for text to disappear, and
		// its label gets "no " in front.
		waitFor((shown ? "" : "no ") + text, () -> rows(list).toString().contains(text) == shown);
	}

	@Test
	public void teacherAddedToTheSchool() {
		ListView list = open(this, logIn("13900000001"), "0001");
		server.addTeacher("11005", "Mr Sun", "13900000005");
		waitForRow(list, "Mr Sun/", true);
	}

	@Test
	public void teacherAddedToTheClass() {
		ListView list = class101();
		// The open list is expected to refresh itself, without being reopened, when 11003 is added
		// to class 101.
		server.teacherClass("11003", "101", true);
		waitForRow(list, "Mrs Zhao/", true);
	}

	@Test
	public void studentAdded() {
		WelnotraClient client = logIn("13900000001");
		// Sam is added under parent 21002; the list is opened only once his row is stored, and it
		// shows Amy's father paired with Sam.
		server.addStudent("30004", "Sam", "101", "21002", "father");
		waitFor("Sam stored", () -> count("select * from t_user_children_info where userId = ?", "30004") == 1);
		assertTrue(rows(open(this, client, "101")).contains("Amy's father/Sam/21002/30004"));
	}

	@Test
	public void parentAdded() {
		ListView list = class101();
		server.addParent("21003", "Grace", "13800000003", "30002", "mother");
		waitForRow(list, "Grace/Amy/21003/30002", true);
	}

	@Test
	public void parentLinkedToAnotherStudent() {
		ListView list = class101();
		// Null name and phone link the existing parent 21001 to Amy, so the new row keeps the
		// stored name Tom's mother.
		server.addParent("21001", null, null, "30002", "aunt");
		waitForRow(list, "Tom's mother/Amy/21001/30002", true);
	}

	@Test
	public void teacherRemovedFromTheSchool() {
		ListView list = class101();
		// The false flag here and the true flag in teacherDeleted pick two server operations, and
		// both must drop Mr Wang.
		server.removeTeacher("11002", false);
		waitForRow(list, "Mr Wang/", false);
	}

	@Test
	public void teacherTakenOffTheClass() {
		ListView list = class101();
		server.teacherClass("11002", "101", false);
		waitForRow(list, "Mr Wang/", false);
	}

	@Test
	public void teacherDeleted() {
		ListView list = class101();
		server.removeTeacher("11002", true);
		waitForRow(list, "Mr Wang/", false);
	}

	@Test
	public void studentDeleted() {
		ListView list = class101();
		server.deleteStudent("30002");
		// Matching "/30002" checks that no row ends with Amy's id, whichever parent it shows.
		waitForRow(list, "/30002", false);
	}

	@Test
	public void studentMovedToAnotherClass() {
		WelnotraClient client = logIn("13900000001");
		ListView list = open(this, client, "101");
		server.moveStudent("30002", "102");
		// Moving Amy to class 102 must take her out of the 101 list that is still open.
		waitForRow(list, "/30002", false);
		// Ben, from class 201 into 101: Ms Li didn't hold him; he is added with his mother and shows once reopened
		server.moveStudent("30003", "101");
		waitFor("Ben stored", () -> count("select * from t_user_children_info where userId = ? and classId = ?", "30003", "101") == 1);
		((Activity) list.getContext()).finish();
		destroyFinished();
		assertTrue(rows(open(this, client, "101")).contains("Tom's mother/Ben/21001/30003"));
	}

	@Test
	public void studentRemovedFromTheClass() {
		ListView list = class101();
		// A null class takes Amy out of class 101 the same way a move does.
		server.moveStudent("30002", null);
		waitForRow(list, "/30002", false);
	}

	@Test
	public void parentDeleted() {
		ListView list = class101();
		server.deleteParent("21002");
		// The pattern "/21002/" matches only the user id field, so every row of Amy's father must
		// go.
		waitForRow(list, "/21002/", false);
	}

	@Test
	public void contactUpdated() {
		WelnotraClient client = logIn("13900000001");
		server.renameUser("21001", "Tom's mum");
		// The rename is awaited in t_contact first, because the list is opened only afterwards and
		// shows the stored name.
		waitFor("renamed", () -> "Tom's mum".equals(first("select contact_name from t_contact where contact_id = ?", "21001")));
		assertTrue(rows(open(this, client, "101")).contains("Tom's mum/Tom/21001/30001"));
	}

	/** Removed from her only school, she is told the account is closed, then Logout's deleted-account text, and goes back to Login. */
	@Test
	public void selfRemovedFromTheSchool() {
		logIn("13900000001");
		// Removing 11001, the logged-in teacher, leads to a confirmation screen rather than a list
		// change.
		server.removeTeacher("11001", false);
		follow(ConfirmActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您已经被注销，请退出，重新登录。", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Logout logout = follow(Logout.class);
		// This Logout carries KEY_MODEL 3, unlike the 2 that ClassTeachersJobTest uses for
		// relogin.
		assertEquals(3, logout.getIntent().getIntExtra("KEY_MODEL", 0));
		ProgressDialog deleted = Logout.getProgressDialog(logout);
		assertEquals("对不起，您的" + WelnotraApplication.APPNAME + "账户已被删除，如有疑问，请联系您的客户经理，感谢您对"
				+ WelnotraApplication.APPNAME + "的支持！", shadowOf(deleted).getMessage().toString());
		deleted.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		follow(Login.class);
	}
}
