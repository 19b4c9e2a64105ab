/*
 * Handles the chat's picture button. It hides the keyboard, then shows either a tip dialog or the
 * take-photo popup depending on the contact. Finally it records an analytics event for
 * point-to-point and group chats.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mobclick.android.MobclickAgent;
import com.welnotra.data.MessageType;
import com.welnotra.data.TerminalType;
import com.welnotra.data.UserRole;
import com.welnotra.ui.ChatActivity;

public class ChatPictureClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatPictureClickListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    @Override
    public void onClick(View paramView) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(ChatActivity.getInputEditText(this.activity).getWindowToken(), 0);
        // A point-to-point chat with an SMS-terminal contact gets the tip dialog unless that
        // contact is of the sysWelnotra type. Every other chat, including one with no contact,
        // opens the take-photo popup.
        if ((ChatActivity.getSessionData(this.activity).type == MessageType.ptp.getSourceNumberPrefix())
                && ChatActivity.getContact(this.activity) != null && (ChatActivity.getContact(this.activity).termType.equals(TerminalType.sms.getCode()))) {
            if (ChatActivity.getContact(this.activity).contactType != UserRole.UserType.sysWelnotra.getCode()) {
                ChatActivity.showTipDialog(this.activity);
            } else {
                ChatActivity.showTakePhotoPopup(this.activity);
            }
        } else {
            ChatActivity.showTakePhotoPopup(this.activity);
        }

        // The Chat or GroupChat event is sent with the label Picture; other session types send no
        // event.
        if (ChatActivity.getSessionData(this.activity).type == MessageType.ptp.getSourceNumberPrefix()) {
            MobclickAgent.onEvent(this.activity, "Chat", "Picture");
            return;
        }
        if (ChatActivity.getSessionData(this.activity).type == MessageType.groupChat.getSourceNumberPrefix()) {
            MobclickAgent.onEvent(this.activity, "GroupChat", "Picture");
            return;
        }
    }
}
