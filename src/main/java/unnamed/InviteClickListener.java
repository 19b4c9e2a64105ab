/*
 * Sends an invitation text to the current point-to-point contact and then cancels the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraConstant;
import com.welnotra.data.MessageType;
import com.welnotra.ui.ChatActivity;

public class InviteClickListener implements View.OnClickListener {
    final ChatActivity activity;
    private final AlertDialog dialog;

    public InviteClickListener(ChatActivity paramChatActivity, AlertDialog paramAlertDialog) {
        this.activity = paramChatActivity;
        this.dialog = paramAlertDialog;
    }

    @Override
    public void onClick(View paramView) {
        // The greeting joins the contact's name, the user's nickname from the users config, and
        // the fixed invite content.
        String str = ChatActivity.getContact(this.activity).contactName + "，您好！我是"
                + WelnotraApplication.getUsersConfig().userNick + "," + WelnotraConstant.INVITE_CONTENT;
        ChatActivity.sendTextMessage(this.activity, MessageType.ptp, str);
        this.dialog.cancel();
    }
}
