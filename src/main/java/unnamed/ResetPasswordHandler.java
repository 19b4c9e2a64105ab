/*
 * Handler on the ResetPassword screen that shows, hides or relabels its loading dialog by message
 * code, ignoring everything once the screen is finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.login.ResetPassword;

/**
 * Drives the reset screen's loading dialog for its tasks: 1 shows it, 2 hides it, 3 sets its status
 * text from msg.obj.
 */
public class ResetPasswordHandler extends Handler {
	final ResetPassword resetPassword;

	public ResetPasswordHandler(ResetPassword resetPassword) {
		this.resetPassword = resetPassword;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once the screen is finishing, every message is dropped, so a late task message cannot
		// show or touch the dialog of a closing activity.
		if (resetPassword.isFinishing()) return;
		switch (msg.what) {
		case 1:
			// A repeated 1 while the dialog is already showing does nothing.
			if (!ResetPassword.getLoadingDialog(resetPassword).isShowing())
				ResetPassword.getLoadingDialog(resetPassword).show();
			break;
		case 2:
			if (ResetPassword.getLoadingDialog(resetPassword).isShowing())
				ResetPassword.getLoadingDialog(resetPassword).dismiss();
			break;
		case 3:
			// Text is applied only while the dialog shows; text sent before 1 or after 2 is lost.
			if (ResetPassword.getLoadingDialog(resetPassword).isShowing())
				ResetPassword.getLoadingDialog(resetPassword).updateStatusText((String) msg.obj);
			break;
		}
	}
}
