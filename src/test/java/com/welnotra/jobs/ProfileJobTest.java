package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.ui.setting.EditMottoView;
import com.welnotra.ui.setting.EditTeacherNameView;
import com.welnotra.ui.takePhotoView;
import com.welnotra.ui.wxclient.ProfileParent;
import com.welnotra.ui.wxclient.ProfileTeacher;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.MD5;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 10, job 5: profile photos through the storage and updateUserInfo; relation, motto and name. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest extends AppJobTestSupport {

	@Test
	public void teacherUploadsAPhotoFromTheAlbum() throws Exception {
		WelnotraClient client = logInFromStart("13900000001", "123456");
		SwitchJobTest.menu(client).findViewById(R.id.menu_profile).performClick();
		ProfileTeacher profile = follow(ProfileTeacher.class);
		click(profile, R.id.avatar_container);
		takePhotoView photo = ReflectionHelpers.getField(profile, "photoDialog");
		pickFromAlbum(profile, photo);
		waitFor("the upload", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		String icon = WelnotraApplication.getUsersConfig().userIcon;
		assertTrue(icon, icon.startsWith("http://127.0.0.1:18080/tss"));
		try (InputStream in = new URL(icon).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
		assertEquals(icon, serverUser("13900000001").userIcon);
	}

	@Test
	public void parentUploadsAChildsPhotoAndChangesTheRelation() throws Exception {
		WelnotraClient client = logInFromStart("13800000001", "123456");
		SwitchJobTest.menu(client).findViewById(R.id.menu_profile).performClick();
		ProfileParent profile = follow(ProfileParent.class);
		ListView students = profile.findViewById(R.id.student_list);
		assertEquals(2, students.getAdapter().getCount());
		students.performItemClick(null, 0, 0);
		pickFromAlbum(profile, ReflectionHelpers.getField(profile, "photoView"));
		waitFor("the upload", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		String icon = WelnotraApplication.getUsersConfig().students.get(0).userIcon;
		assertTrue(icon, icon.startsWith("http://127.0.0.1:18080/tss"));
		assertEquals(icon, serverUser("13800000001").students.get(0).userIcon);

		profile.doUpdateUserRelation("30001", "grandmother");
		waitFor("the relation", () -> relationIs("30001", "grandmother"));
		assertTrue(relationIs("30001", "grandmother"));
	}

	@Test
	public void mottoAndTeacherNameAreSavedThroughTheWebService() throws Exception {
		logInFromStart("13900000001", "123456");
		EditMottoView motto = launch(EditMottoView.class);
		type(motto, R.id.et_head, "Learn by doing");
		click(motto, R.id.button_head_operation);
		waitFor("the motto saved", motto::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(motto).getResultCode());
		assertEquals("Learn by doing", shadowOf(motto).getResultIntent().getStringExtra("bundle_key_ui_motto"));
		assertEquals("Learn by doing", WelnotraApplication.mSettings.getString("user_motto", ""));
		assertEquals("Learn by doing", serverUser("13900000001").personalSignature);

		EditTeacherNameView name = launch(EditTeacherNameView.class);
		type(name, R.id.et_head, "Ms Li Hua");
		click(name, R.id.button_head_operation);
		waitFor("the name saved", name::isFinishing);
		assertEquals("Ms Li Hua", WelnotraApplication.mSettings.getString("user_nick", ""));
		assertEquals("Ms Li Hua", serverUser("13900000001").userNick);
	}

	/** Plays the album and the crop screen: picks a small picture and returns the crop. */
	void pickFromAlbum(Activity profile, takePhotoView photo) throws Exception {
		photo.getContentView().findViewById(R.id.albumbtn).performClick();
		Intent album = nextStarted();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picked = Uri.fromFile(writePicture("picked.png"));
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri out = crop.getParcelableExtra("output");
		writePicture(out.getPath().substring(out.getPath().lastIndexOf('/') + 1));
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	java.io.File writePicture(String name) throws Exception {
		java.io.File f = new java.io.File(app.getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	boolean relationIs(String studentId, String relation) {
		UserInfo u;
		try {
			u = serverUser("13800000001");
		} catch (Exception e) {
			return false;
		}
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
		c.setWebServiceType("/user/login");
		return (UserInfo) c.syncCallService(login);
	}
}
