/*
 * Broadcast receiver for the teacher contact screen. When an intent with the action
 * "notice_action_update_contacts" arrives, it reloads the teachers through the member and shows a
 * long toast saying contacts were updated; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.ui.contact.ContactTeacherMember;

public class ContactUpdateReceiver4 extends BroadcastReceiver {
    
    final ContactTeacherMember teacherMember;

    private ContactUpdateReceiver4(ContactTeacherMember teacherMember) {
        super();
        this.teacherMember = teacherMember;
    }

    /**
     * Public constructor that delegates to the private one; the second argument only changes the
     * signature.
     */
    public ContactUpdateReceiver4(ContactTeacherMember teacherMember, ContactUpdateReceiver4 ignored) {
        this(teacherMember);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if("notice_action_update_contacts".equals(intent.getAction())) {
            ContactTeacherMember.reloadTeachers(teacherMember);
            // teacherMember serves as the Context for the toast.
            Toast.makeText(teacherMember, "联系人信息更新.", Toast.LENGTH_LONG).show();
        }
    }

}
