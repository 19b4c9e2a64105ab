/*
 * Runs GroupChatTitleEditActivity's loading dialog from the codes that ChangeGroupTitleTask sends.
 * Code 1 shows the dialog if it is hidden, 2 dismisses it if it is shown, and 3 replaces its
 * status text with the String in msg.obj. Other codes are ignored, and an obj that is not a String
 * makes the code 3 cast throw.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.groupchat.GroupChatTitleEditActivity;

public class TitleEditHandler extends Handler {
    final GroupChatTitleEditActivity activity;

    public TitleEditHandler(GroupChatTitleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!GroupChatTitleEditActivity.getLoadingDialog(activity).isShowing()) {
                    GroupChatTitleEditActivity.getLoadingDialog(activity).show();
                }
                break;
            case 2:
                if (GroupChatTitleEditActivity.getLoadingDialog(activity).isShowing()) {
                    GroupChatTitleEditActivity.getLoadingDialog(activity).dismiss();
                }
                break;
            case 3:
                String statusText = (String) msg.obj;
                GroupChatTitleEditActivity.getLoadingDialog(activity).updateStatusText(statusText);
                break;
        }
    }
}
