/*
 * Opens a one-to-one chat with the contact shown on a ContactDetail screen when a view is clicked.
 * It builds a SessionManagerData keyed by the contact's user id, hands it to ChatActivity inside a
 * Bundle, and then closes the detail screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.ContactDetail;

public class ContactDetailChatListener  implements View.OnClickListener{
  final ContactDetail contactDetail;
  public ContactDetailChatListener(ContactDetail  contactDetailParam)
  {
    contactDetail = contactDetailParam;
  }

  public void onClick(View v) {
    SessionManagerData sessionManagerData = new SessionManagerData();
    sessionManagerData.sessionID = ContactDetail.getUserInfo(contactDetail).userId;
    sessionManagerData.type = MessageType.ptp.getSourceNumberPrefix();
    sessionManagerData.receiverType = ReceiverType.other.getType();
    // When the contact's id starts with the patriarch role code, the session id gets "_" plus the
    // current child id appended. For example, user id U with child C becomes "U_C".
    if(ContactDetail.getUserInfo(contactDetail).userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode())))
      sessionManagerData.sessionID = sessionManagerData.sessionID +"_"+ContactDetail.getUserInfo(contactDetail).curChildId;
    Intent in = new Intent(contactDetail,ChatActivity.class);
    Bundle data =new Bundle();
    data.putSerializable("bundle_key_chat_session_manager_data", sessionManagerData);
    in.putExtras(data);
    contactDetail.startActivity(in);
    contactDetail.finish();
    // The transition override comes right after startActivity and finish, where it applies to this
    // switch of screens.
    contactDetail.overridePendingTransition( 2130968589, 2130968590);
  }
}
