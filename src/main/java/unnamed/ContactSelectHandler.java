/*
 * Message handler for the contact selection activity. Message 0 shows the activity's loading
 * dialog with a status text while contacts load.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.contact.ClassContactSelectActivity;

public class ContactSelectHandler extends Handler {
    final ClassContactSelectActivity activity;

    public ContactSelectHandler(ClassContactSelectActivity classContactSelectActivity) {
        this.activity = classContactSelectActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The dialog is shown and its text set only when it is not already showing, so a
                // repeated 0 message changes nothing.
                if (!ClassContactSelectActivity.getLoadingDialog(this.activity).isShowing()) {
                    ClassContactSelectActivity.getLoadingDialog(this.activity).show();
                    ClassContactSelectActivity.getLoadingDialog(this.activity).updateStatusText("联系人加载中，请稍候...");
                    return;
                }
                return;
            // Other message codes are ignored.
            default:
                return;
        }
    }
}
