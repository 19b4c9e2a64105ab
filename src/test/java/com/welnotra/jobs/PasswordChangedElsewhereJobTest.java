/*
 * Resets a logged-in user's password from outside the app through plain HTTP calls to the web
 * service. It then checks that the app moves to Logout with mode 3 and shows the notice naming the
 * account. After the notice is confirmed, Login must open with the account filled in. post wraps
 * each payload in the head and data envelope the service expects.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.welnotra.AppJobTestSupport;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.login.Logout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mr Wang resets his password on another device (SMS code); his logged-in app is told (quit) and returns to Login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangedElsewhereJobTest extends AppJobTestSupport {

	@Test
	public void theAppShowsTheNoticeAndGoesBackToLogin() throws Exception {
		logInFromStart("13900000002", "123456");
		JSONObject user = new JSONObject().put("userAccount", "13900000002");
		post("/user/sendAuthToken", "sendAuthToken", user);
		// The reset needs the code issued for the sendAuthToken call just before; user is changed
		// in place, so this call's data also carries userAccount.
		post("/user/resetPassword", "resetPassword", user.put("authToken", server.getAuthToken("13900000002")).put("newPassword", "654321"));

		Logout logout = follow(Logout.class);
		assertEquals(3, logout.getIntent().getIntExtra("KEY_MODEL", 0));
		ProgressDialog notice = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("帐号13900000002的密码已在其他设备上修改，请重新登录。", shadowOf(notice).getMessage().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("13900000002", follow(Login.class).getIntent().getStringExtra("account"));
	}

	/** The other device's call to the web service (the app's 2.0 envelope). */
	static void post(String path, String bizOp, JSONObject data) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// data is sent as a JSON string nested inside the envelope, not as an object, and only
			// the head names the operation.
			out.write(new JSONObject().put("head", new JSONObject().put("version", "2.0").put("bizOp", bizOp))
					.put("data", data.toString()).toString().getBytes(StandardCharsets.UTF_8));
		}
		// Only the HTTP status is checked; the response body is never read.
		assertEquals(200, c.getResponseCode());
	}
}
