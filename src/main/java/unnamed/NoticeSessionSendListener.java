/*
 * Sends the text typed in a notice session as a reply to the session's peer. It refuses to send
 * without a service connection and records an analytics event for home or office notice replies.
 * It passes the text to SendChatBusinessModule with a reply type derived from the session type.
 * The returned request id goes into the session's message map, and the input box is then cleared.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.welnotra.data.MessageType;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.service.business.module.SendChatBusinessModule;
import com.welnotra.ui.NoticeSessionView;

import java.util.ArrayList;

public class NoticeSessionSendListener  implements View.OnClickListener{
  final NoticeSessionView noticeSessionView;
  public NoticeSessionSendListener(NoticeSessionView  noticeSessionViewParam) {
    noticeSessionView = noticeSessionViewParam;
  }

  public void onClick(View v) {
    if (NoticeSessionView.getServiceConnection(noticeSessionView).getmConnection() == null) {
      Toast.makeText(noticeSessionView, "连接已经断开，请检查网络", Toast.LENGTH_SHORT)
          .show();
      return;
    }
    String msgInfo = NoticeSessionView.getMessageInput(noticeSessionView).getText().toString();
    // Empty input is ignored silently, with no toast.
    if (msgInfo.length() > 0) {
      if (NoticeSessionView.getSessionData(noticeSessionView).type == MessageType.eduToHome
          .getSourceNumberPrefix()) {
        MobclickAgent.onEvent(noticeSessionView, "HomeNoticeReply");
      } else if (NoticeSessionView.getSessionData(noticeSessionView).type == MessageType.officeMsg
          .getSourceNumberPrefix()) {
        MobclickAgent.onEvent(noticeSessionView, "OfficeNoticeReply");
      }

      ArrayList<MessageUser> users = new ArrayList<MessageUser>();
      MessageUser messageUser = new MessageUser();
      // The single recipient is the session's peer id, marked with the "other" receiver type.
      messageUser.userId = noticeSessionView.sessionId;

      messageUser.receiverType = ReceiverType.other.getType();
      users.add(messageUser);

      String reqID = SendChatBusinessModule.sendContent(
          noticeSessionView,
          NoticeSessionView.getServiceConnection(noticeSessionView),
          msgInfo,
          MessageType.valueOf(NoticeSessionView.resolveResponseType(NoticeSessionView.getSessionData(noticeSessionView).type)),
          null, users);
      // The request id is stored as both key and value, so the map serves as a set of sent request
      // ids.
      NoticeSessionView.getMessageMap(noticeSessionView).put(reqID,reqID);
      NoticeSessionView.getMessageInput(noticeSessionView).setText("");
    }
  }
}
