/*
 * Handler on the Logout screen that turns LogoutTask's message codes into dialog changes and the
 * final navigation. Codes 1 and 3 only touch the loading dialog. Code 2 closes it and branches on
 * the screen's mode: switching account or relogging starts LoginAuto with the stored credentials,
 * a full logout clears the service connection, saved data and notifications before going back to
 * login, and any other mode returns RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.ui.login.LoginAuto;
import com.welnotra.ui.login.Logout;

/**
 * Drives the logout screen for LogoutTask: 1 shows the loading dialog, 3 sets its text, 2 ends the
 * logout and goes on by mode (switch account and relogin log in again, logout clears the account
 * and returns to the login screen, no mode hands RESULT_OK back to the caller).
 */
public class LogoutHandler extends Handler {
	final Logout logout;

	public LogoutHandler(Logout logout) {
		this.logout = logout;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The dialog opens with the mode title plus the in-progress suffix, the same text
			// LogoutTask sends for STATE_INVOKE_BEGINNING.
			Logout.getLoadingDialog(logout).show();
			Logout.getLoadingDialog(logout).updateStatusText(Logout.getModeTitle(logout) + "中...");
			break;
		case 3:
			// Status texts that arrive after message 2 has dismissed the dialog are dropped.
			if (Logout.getLoadingDialog(logout).isShowing())
				Logout.getLoadingDialog(logout).updateStatusText((String) msg.obj);
			break;
		// msg.obj holds the task's Boolean result, but no branch reads it, so each mode goes on
		// whether the request succeeded or not.
		case 2:
			if (Logout.getLoadingDialog(logout).isShowing())
				Logout.getLoadingDialog(logout).dismiss();
			switch (Logout.getMode(logout)) {
			case Logout.MODE_SWITCH_ACCOUNT:
			case Logout.MODE_RELOGIN:
				// LoginAuto gets the stored account and password and reports back to this screen
				// with request code 1.
				Intent intent = new Intent(logout, LoginAuto.class);
				intent.putExtra("account", Logout.getAccount(logout));
				intent.putExtra("passwd", Logout.getPassword(logout));
				logout.startActivityForResult(intent, 1);
				break;
			case Logout.MODE_LOGOUT:
				// 退出: the service forgets the account and goes offline, the saved login and session go
				XmppConnectionAdapter connection = Logout.getServiceConnection(logout).getmConnection();
				// With no connection the reset and disconnect are skipped, but the saved data and
				// the notifications are still cleared and the screen still goes back to login.
				if (connection != null) {
					connection.resetLonAccount("", "");
					connection.disconnect();
				}
				WelnotraApplication.RemoveConfigData();
				WelnotraApplication.getCurrentApplicationMyself().clearNotification();
				Logout.callReturnToLogin(logout);
				Logout.callClearStackAndFinish(logout);
				break;
			default:
				logout.setResult(Activity.RESULT_OK);
				logout.finish();
				break;
			}
			break;
		}
	}
}
