/*
 * Listens for contact-update broadcasts while the contact chooser is open. It drops contacts from
 * the activity's list when their record is no longer found in the database. The first digit of the
 * broadcast id decides the route: student ids are checked with fetchStudentInfo and matched on
 * targetId, and other ids are checked with fetchContactByUserId and matched on userID. If anything
 * was removed, the activity reloads its contacts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.contact.ClassContactSelectActivity;

import java.util.Iterator;

public class ContactUpdateReceiver2 extends BroadcastReceiver {
	final ClassContactSelectActivity activity;

	private ContactUpdateReceiver2(ClassContactSelectActivity activity) {
		this.activity = activity;
	}

	/**
	 * The extra parameter is ignored; this constructor only forwards to the private one.
	 */
	public ContactUpdateReceiver2(ClassContactSelectActivity activity, ContactUpdateReceiver2 ignored) {
		this(activity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("notice_action_update_contacts".equals(intent.getAction())) {
			boolean dataTag = false; // 数据是否需要更新的标签
			String userId = intent.getExtras().getString("notice_data_update_contacts");

			// Only the first character is parsed, so the id must begin with a digit, which is then
			// compared with the role codes.
			int state = Integer.valueOf(userId.substring(0, 1));
			UserInfo userInfo = null;
			Student studentInfo = null;
			if (state != UserRole.UserType.student.getCode())
				userInfo = DBModel.fetchContactByUserId(userId);
			else
				studentInfo = DBModel.fetchStudentInfo(userId);

			// Entries are removed only when the lookup returned null. A record that is still found
			// leaves the list untouched, and no reload starts.
			if ((userInfo == null) && (state == UserRole.UserType.teacher.getCode() || state == UserRole.UserType.patriarch.getCode())) {
				for (Iterator<ContactViewData> it = ClassContactSelectActivity.getContacts(activity).iterator(); it.hasNext();) {
					ContactViewData data = it.next();
					if (data.userID.equals(userId)) {
						it.remove();
						// For a teacher, the loop stops at the first match; for a parent, it
						// continues and removes every entry with that userID.
						if (state == UserRole.UserType.teacher.getCode()) {
							dataTag = true;
							break;
						}
						dataTag = true;
					}
				}
			} else if ((studentInfo == null) && state == UserRole.UserType.student.getCode()) {
				// Student removals match on targetId, so every entry whose targetId equals the
				// broadcast id is dropped.
				for (Iterator<ContactViewData> it = ClassContactSelectActivity.getContacts(activity).iterator(); it.hasNext();) {
					ContactViewData data = it.next();
					if (data.targetId.equals(userId)) {
						it.remove();
						dataTag = true;
					}
				}
			}

			if (dataTag) ClassContactSelectActivity.startLoadContacts(activity);
		}
	}
}
