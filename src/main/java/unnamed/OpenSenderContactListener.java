/*
 * On a click on a chat bubble, opens the contact detail screen for the sender of a group chat
 * message; clicks on other message types do nothing. The sender is looked up by user id in the
 * application's contact cache. For ids that start with the patriarch user type code, the sender's
 * student id becomes the contact's current child id. The contact is passed to the detail activity
 * as a serializable extra under the key contactData.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.ContactDetail;
import com.welnotra.ui.chat.ChatBubbleView;

public class OpenSenderContactListener implements View.OnClickListener {
    final ChatBubbleView bubble;

    public OpenSenderContactListener(ChatBubbleView chatBubbleView) {
        this.bubble = chatBubbleView;
    }

    @Override
    public void onClick(View v) {
        if (ChatBubbleView.getChatData(bubble).type == MessageType.groupChat.getSourceNumberPrefix()) {
            UserInfo mContactInfo;
            String targetId = ChatBubbleView.getChatData(bubble).sender.userId;
            // The contact comes from the local cache. If nothing is found, nothing is opened.
            mContactInfo = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(targetId);
            if (mContactInfo == null) {
                return;
            }
            // The prefix test compares the id's leading characters with the decimal form of the
            // type code.
            if (targetId.startsWith(String.valueOf(com.welnotra.data.UserRole.UserType.patriarch.getCode()))) {
                mContactInfo.curChildId = ChatBubbleView.getChatData(bubble).sender.studentId;
            }
            Intent intent = new Intent(ChatBubbleView.getContextOf(bubble),
                    ContactDetail.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("contactData",
                    mContactInfo);
            intent.putExtras(bundle);
            ChatBubbleView.getContextOf(bubble).startActivity(intent);
            // Calling this right after startActivity replaces the default transition with the
            // given enter and exit animations.
            ChatBubbleView.getActivity(bubble).overridePendingTransition(2130968589,
                    2130968590);
        }
    }
}
