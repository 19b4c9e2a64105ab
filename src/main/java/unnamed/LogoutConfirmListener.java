/*
 * Dialog button listener that closes the server's notice dialog and only then starts the logout
 * request through Logout, so the request begins after the user acknowledges.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.login.Logout;

/**
 * Confirms the server's notice (account removed or password changed elsewhere) and goes on with
 * the logout.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final Logout logout;

	public LogoutConfirmListener(Logout logout) {
		this.logout = logout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed before the request starts; both steps run in this one click callback.
		dialog.dismiss();
		Logout.callSendLogoutRequest(logout);
	}
}
