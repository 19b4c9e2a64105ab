/*
 * Updates the grade screen's loading dialog from messages. Code 0 sets the dialog's status text to
 * msg.obj. Code 1 shows msg.obj as a short toast and dismisses the dialog. Any other code is
 * ignored, and msg.obj must be a String for codes 0 and 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.contact.ContactGradeListSelectActivity;
import com.welnotra.ui.util.UIUtil;

public class GradeListMessageHandler extends Handler {
    final ContactGradeListSelectActivity activity;

	public GradeListMessageHandler(ContactGradeListSelectActivity gradelistselseactivity){
        activity=gradelistselseactivity;
    }

	@Override
	public void handleMessage(Message msg) {
		String statustext;
		
		switch(msg.what){
		case 0:
			statustext = (String) msg.obj;
			ContactGradeListSelectActivity.getLoadingDialog(activity).updateStatusText(statustext);
			break;
		case 1:
			statustext = (String) msg.obj;
			UIUtil.showShortToast(activity.getApplicationContext(), statustext);
			ContactGradeListSelectActivity.getLoadingDialog(activity).dismiss();
			break;
		default:
			break;
		}
	}
}
