/*
 * Listens for contact-update broadcasts while a ContactDetail screen is open. It closes that
 * screen with a toast when the contact it shows, or for a patriarch contact the child it refers
 * to, no longer exists locally. The first character of the updated id is read as a user-role code,
 * and that code picks which lookup runs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.ContactDetail;

public class ContactUpdateReceiver extends BroadcastReceiver{
  final ContactDetail contactDetail;
  private ContactUpdateReceiver(ContactDetail contactDetailParam)
  {
    this.contactDetail = contactDetailParam;
  }

  /**
   * Public entry used to build the receiver. The second argument is never read.
   */
  public ContactUpdateReceiver(ContactDetail contactDetailParam, ContactUpdateReceiver ignored)
  {
    this(contactDetailParam);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("notice_action_update_contacts".equals(intent.getAction())) {
      String updateUserId = intent.getExtras().getString("notice_data_update_contacts");
      // Only the leading character is parsed. A non-digit there throws NumberFormatException, and
      // an empty id throws from substring.
      int type = Integer.valueOf(updateUserId.substring(0, 1));
      if (type == UserRole.UserType.teacher.getCode() || type == UserRole.UserType.patriarch.getCode()) {
        // Updates about other contacts are ignored. A removal only matters when the id matches the
        // contact on screen.
        if (ContactDetail.getUserInfo(contactDetail).userId.equals(updateUserId)) {
          UserInfo contacts = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(updateUserId);
          if (contacts == null) {
            Toast.makeText(contactDetail, "该联系人已不存在！", Toast.LENGTH_LONG).show();
            contactDetail.finish();
          }
        }
      } else if (type == UserRole.UserType.student.getCode()) {
        Student student = DBModel.fetchStudentInfo(updateUserId);
        // A missing student only closes the screen when the shown contact is a patriarch whose
        // current child is that student.
        if (student == null
            && ContactDetail.getUserInfo(contactDetail).userId.startsWith(
                String.valueOf(UserRole.UserType.patriarch.getCode())) && updateUserId.equals(ContactDetail.getUserInfo(contactDetail).curChildId)) {
          Toast.makeText(contactDetail, "学生已不存在！", Toast.LENGTH_LONG).show();
          contactDetail.finish();
        }
      }
    }
  }


}
