/*
 * Opens the contact detail for the sender of a tapped message in a notice session. The item comes
 * from the list's adapter at the tapped position, and the current user's own messages are ignored.
 * The sender must exist in the local contact store; otherwise a toast reports the missing contact.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.ContactDetail;
import com.welnotra.ui.NoticeSessionView;

public class NoticeSessionItemClickListener implements AdapterView.OnItemClickListener {
  final NoticeSessionView noticeSessionView;
  public NoticeSessionItemClickListener(NoticeSessionView noticeSessionViewParam) {
    noticeSessionView =  noticeSessionViewParam;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    ChatData data = (ChatData) NoticeSessionView.getMessageList(noticeSessionView).getAdapter().getItem(position);
    String userId = data.sender.userId;
    if (WelnotraApplication.getUsersConfig().userId.equals(userId))
      return;
    UserInfo contacts = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(userId);
    if (contacts != null) {
      // For a patriarch contact, the message's student id becomes curChildId. ContactDetail later
      // uses it to build the chat session id and to check removal of that child.
      if(contacts.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode())))
        contacts.curChildId = data.sender.studentId;
      Intent intent = new Intent(noticeSessionView, ContactDetail.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("contactData", contacts);
      intent.putExtras(bundle);
      noticeSessionView.startActivity(intent);
      noticeSessionView.overridePendingTransition( 2130968589, 2130968590);
    } else
      Toast.makeText(noticeSessionView, "本地数据库找不到联系人!", Toast.LENGTH_LONG).show();
  }
}
