/*
 * Tests two ways back into an account from the login screen. The first asks for a fresh password,
 * checking that an unknown account fails before a known one succeeds and logs in. The second
 * resets through ResetPassword with an SMS code. A wrong code must keep that screen open. The
 * right code must send the new password back to Login, which passes its MD5 to LoadingActivity and
 * into settings.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.Appstart;
import com.welnotra.ui.login.LoadingActivity;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.login.ResetPassword;
import com.welnotra.util.MD5;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The forgotten password (a new one by SMS) and the reset by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest extends AppJobTestSupport {

	@Test
	public void getPasswordSendsANewOneForAKnownAccountThenLogsIn() {
		launch(Appstart.class);
		Login login = follow(Login.class);
		type(login, R.id.login_username, "13900009999");
		clickText(login, "获取密码");
		waitFor("the failure toast", () -> "获取密码失败。".equals(ShadowToast.getTextOfLatestToast()));

		// The first request leaves a countdown on the button; running the main looper 60 seconds
		// ahead lets the second click send a request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the button's countdown
		type(login, R.id.login_username, "13900000002");
		clickText(login, "获取密码");
		waitFor("the SMS toast", () -> "您的新密码已经通过手机短信发出，请注意查收。".equals(ShadowToast.getTextOfLatestToast()));
		// The server's auth token for the account is typed as the password, so this login works
		// only if the issued token is that new password.
		type(login, R.id.login_password, server.getAuthToken("13900000002")); // the password the SMS brings
		clickText(login, "登录");
		returnResult(login, follow(LoadingActivity.class));
		startFromGuide(follow(Activity.class));
	}

	@Test
	public void resetBySmsCodeThenLogInWithTheNewPassword() {
		launch(Appstart.class);
		Login login = follow(Login.class);
		type(login, R.id.login_username, "13900000002");
		click(login, R.id.login_registerpanel_forget_password);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ResetPassword reset = follow(ResetPassword.class);
		assertEquals("13900000002", reset.getIntent().getStringExtra("KEY_USER_ACCOUNT"));

		click(reset, R.id.reset_pwd_send_code);
		waitFor("the code", () -> server.getAuthToken("13900000002") != null);
		String code = server.getAuthToken("13900000002");
		// Picks a code sure to differ from the issued one: if the issued code is 000000, 111111 is
		// used instead.
		String wrong = code.equals("000000") ? "111111" : "000000";
		type(reset, R.id.reset_pwd_code, wrong);
		type(reset, R.id.reset_pwd_new, "abcdef1");
		type(reset, R.id.reset_pwd_confirm, "abcdef1");
		click(reset, R.id.reset_pwd_button);
		waitFor("the refusal", () -> "验证码无效".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves the reset screen open with its fields kept, so only the code is
		// typed again below.
		assertFalse(reset.isFinishing());

		type(reset, R.id.reset_pwd_code, code);
		click(reset, R.id.reset_pwd_button);
		returnResult(login, reset);
		// In the normal case this reads Login's password field, which must hold the plain new
		// password handed back by ResetPassword; a missing intent makes the expected value meet
		// null and fail.
		assertEquals("abcdef1", reset.getIntent() == null ? null : ((android.widget.EditText) login.findViewById(R.id.login_password)).getText().toString());
		LoadingActivity loading = follow(LoadingActivity.class);
		// LoadingActivity receives the MD5 of the new password rather than the plain text, and the
		// same hash is checked in settings at the end.
		assertEquals(MD5.generateMD5("abcdef1"), loading.getIntent().getStringExtra("PASSWORD"));
		returnResult(login, loading);
		Activity guide = follow(Activity.class);
		// After this login the first screen past loading is a guide whose class name begins with
		// Whatsnew.
		assertTrue(guide.getClass().getSimpleName().startsWith("Whatsnew"));
		assertEquals(MD5.generateMD5("abcdef1"), WelnotraApplication.mSettings.getString("user_password", ""));
	}
}
