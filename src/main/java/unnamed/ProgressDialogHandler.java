/*
 * Drives the picker's loading dialog from handler messages: what 1 shows it, 2 dismisses it, and 3
 * sets its status text from a String in obj. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.contact.ContactClassListSelectActivity;

/**
 * 进度条显示消息处理类
 *
 */
public class ProgressDialogHandler extends Handler {
	final ContactClassListSelectActivity activity;

	public ProgressDialogHandler(ContactClassListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity has started finishing are dropped, so the dialog
		// is not touched on a closing screen.
		if (activity.isFinishing()) return;
		switch (msg.what) {
		case 1:
			if (!ContactClassListSelectActivity.getLoadingDialog(activity).isShowing())
				ContactClassListSelectActivity.getLoadingDialog(activity).show();
			break;
		case 2:
			if (ContactClassListSelectActivity.getLoadingDialog(activity).isShowing())
				ContactClassListSelectActivity.getLoadingDialog(activity).dismiss();
			break;
		case 3:
			// obj must be a String here, or the cast throws ClassCastException.
			String data = (String) msg.obj;
			ContactClassListSelectActivity.getLoadingDialog(activity).updateStatusText(data);
			break;
		}
	}
}
