/*
 * Checks the profile screens against the server. A photo picked through pickPicture must upload,
 * land in the stored user config and come back from a fresh login. Edits to nick, mobile, motto
 * and name must reach both the local settings and the server. serverUser reads what the server now
 * holds by logging in through the app's own WebServiceClient, and relationIs wraps it so waitFor
 * can poll it.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.network.TTURLCache;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.ui.setting.EditMottoView;
import com.welnotra.ui.setting.EditTeacherNameView;
import com.welnotra.ui.wxclient.ProfileParent;
import com.welnotra.ui.wxclient.ProfileTeacher;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.MD5;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Profile photos through the storage and updateUserInfo; nick and mobile, relation, motto and name. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest extends LoggedInJobTest {

	@Test
	public void teacherUploadsAPhotoFromTheAlbum() throws Exception {
		WelnotraClient client = logInFromStart("13900000001", "123456");
		SwitchJobTest.menu(client).findViewById(R.id.menu_profile).performClick();
		ProfileTeacher profile = follow(ProfileTeacher.class);
		// Tapping the picture opens the take-photo popup that pickPicture then answers through the
		// album and the cropper.
		tap(profile, profile.findViewById(R.id.user_pic));
		pickPicture(profile);
		// The upload runs in the background; the success toast is the only signal here that it
		// ended.
		waitFor("the upload", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		String icon = WelnotraApplication.getUsersConfig().userIcon;
		// The icon must be a URL under the local test server's storage path, and fetching it must
		// return at least one byte.
		assertTrue(icon, icon.startsWith("http://127.0.0.1:18080/tss"));
		try (InputStream in = new URL(icon).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
		// A fresh login returns the same URL, which shows the change reached the server and not
		// only the local config.
		assertEquals(icon, serverUser("13900000001").userIcon);
	}

	@Test
	public void parentUploadsAChildsPhotoAndChangesTheRelation() throws Exception {
		WelnotraClient client = logInFromStart("13800000001", "123456");
		SwitchJobTest.menu(client).findViewById(R.id.menu_profile).performClick();
		ProfileParent profile = follow(ProfileParent.class);
		ListView students = profile.findViewById(R.id.student_list);
		// The account has two children; clicking the first row starts the photo flow for that
		// child.
		assertEquals(2, students.getAdapter().getCount());
		students.performItemClick(null, 0, 0);
		pickPicture(profile);
		waitFor("the upload", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		String icon = WelnotraApplication.getUsersConfig().students.get(0).userIcon;
		assertTrue(icon, icon.startsWith("http://127.0.0.1:18080/tss"));
		// The child's icon is checked both locally and on the server, as with the teacher's own
		// photo.
		assertEquals(icon, serverUser("13800000001").students.get(0).userIcon);
		// the photo shows beside the child's name, which stays in view
		waitFor("the photo loaded", () -> TTURLCache.getSharedCache().hasDataForURL(icon));
		idle();
		assertTrue(students.getChildAt(0).findViewById(R.id.student_name).getGlobalVisibleRect(new Rect()));

		// nothing in the app calls doUpdateUserRelation: no screen edits a relation
		profile.doUpdateUserRelation("30001", "grandmother");
		// relationIs turns any server error into false, so waitFor keeps polling until the server
		// reports the new relation.
		waitFor("the relation", () -> relationIs("30001", "grandmother"));
	}

	@Test
	public void parentSavesANewNickAndMobile() throws Exception {
		WelnotraClient client = logInFromStart("13800000001", "123456");
		View menu = SwitchJobTest.menu(client);
		menu.findViewById(R.id.menu_profile).performClick();
		ProfileParent profile = follow(ProfileParent.class);
		// keyIn goes through the input connection so each field receives the text as typed input
		// rather than through a direct setText.
		keyIn(profile.findViewById(R.id.nick_text), "Mum of Tom");
		keyIn(profile.findViewById(R.id.mobile_text), "13811112222");
		clickText(profile, "保存");
		// The screen finishing is the sign that the save call came back.
		waitFor("the profile saved", profile::isFinishing);
		UserInfo u = serverUser("13800000001");
		assertEquals("Mum of Tom", u.userNick);
		assertEquals("13811112222", u.userMobile);
		// The side menu's name label must pick up the new nick without the menu being reopened.
		assertEquals("Mum of Tom", ((TextView) menu.findViewById(R.id.menu_name)).getText().toString());
	}

	@Test
	public void mottoAndTeacherNameAreSavedThroughTheWebService() throws Exception {
		logInFromStart("13900000001", "123456");
		EditMottoView motto = launch(EditMottoView.class);
		type(motto, R.id.et_head, "Learn by doing");
		click(motto, R.id.button_head_operation);
		waitFor("the motto saved", motto::isFinishing);
		// The motto is checked in three places: as the result extra for the caller, in local
		// settings under user_motto, and on the server as personalSignature.
		assertEquals(Activity.RESULT_OK, shadowOf(motto).getResultCode());
		assertEquals("Learn by doing", shadowOf(motto).getResultIntent().getStringExtra("bundle_key_ui_motto"));
		assertEquals("Learn by doing", WelnotraApplication.mSettings.getString("user_motto", ""));
		assertEquals("Learn by doing", serverUser("13900000001").personalSignature);
		// A second EditMottoView must prefill its field with the saved motto.
		assertEquals("the saved motto is shown again", "Learn by doing", ((TextView) launch(EditMottoView.class).findViewById(R.id.et_head)).getText().toString());

		EditTeacherNameView name = launch(EditTeacherNameView.class);
		type(name, R.id.et_head, "Ms Li Hua");
		click(name, R.id.button_head_operation);
		waitFor("the name saved", name::isFinishing);
		// The teacher's name is stored locally as user_nick and on the server as userNick.
		assertEquals("Ms Li Hua", WelnotraApplication.mSettings.getString("user_nick", ""));
		assertEquals("Ms Li Hua", serverUser("13900000001").userNick);
	}

	/** Replaces a field's text as the soft keyboard does, through its input connection (a plain TextView has none). */
	static void keyIn(TextView field, String text) {
		// Selecting the whole text and then committing replaces the old content; a cursor position
		// of 1 leaves the cursor after the new text.
		InputConnection in = field.onCreateInputConnection(new EditorInfo());
		in.setSelection(0, field.length());
		in.commitText(text, 1);
	}

	boolean relationIs(String studentId, String relation) {
		UserInfo u;
		// Any failure of the login call counts as "not yet" rather than failing the test.
		try {
			u = serverUser("13800000001");
		} catch (Exception e) {
			return false;
		}
		// Only the first student with a matching id decides the result; no match gives false.
		for (com.welnotra.datainfo.Student s : u.students)
			if (studentId.equals(s.userId))
				return relation.equals(s.relation);
		return false;
	}

	/** What the server now answers a login of this account with (the app's own web client). */
	static UserInfo serverUser(String account) throws Exception {
		com.welnotra.data.LoginInfo login = new com.welnotra.data.LoginInfo();
		login.setUserAccount(account);
		login.setUserPassword(MD5.generateMD5("123456"));
		WebServiceClient c = new WebServiceClient();
		// The /user/login service answers with the full UserInfo, including students, which is how
		// the server's current state is read back.
		c.setWebServiceType("/user/login");
		return (UserInfo) c.syncCallService(login);
	}
}
