/*
 * Loads contacts for the activity's class off the UI thread and turns them into ContactViewData.
 * Then, on the UI thread, it dismisses the loading dialog and asks the activity to refresh the
 * list. For the class id "0001" the list is replaced by the school's teachers. Otherwise class
 * contacts are paired with the class's students: each parent yields one row per matching child,
 * and every other user yields one row.
 */
package unnamed;

import android.os.AsyncTask;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.contact.ContactListViewActivity;

import java.util.ArrayList;

public class ContactLoadTask extends AsyncTask<String, Void, Boolean> {

    final ContactListViewActivity activity;
    
    private ContactLoadTask(ContactListViewActivity activity) {
        this.activity = activity;
    }
    
    public ContactLoadTask(ContactListViewActivity activity, ContactLoadTask obj) {
        this(activity);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Message 0 goes to the activity's handler before any database work starts.
        ContactListViewActivity.getMessageHandler(activity).sendEmptyMessage(0);
        if ("0001".equals(ContactListViewActivity.getClassId(activity))) {
            // This branch replaces the contact list through setContacts. The other branch appends
            // to whatever list getContacts returns and does not clear it.
            ContactListViewActivity.setContacts(activity, DBModel.fetchSchoolTeachers(
                    WelnotraApplication.getUsersConfig().getSchoolId(), false));
        }
        else {
            ArrayList<UserInfo> contacts =
                    (ArrayList) DBModel.fetchContactsByClassId(ContactListViewActivity.getClassId(activity), false);
            ArrayList<Student> students = DBModel.fetchStudentsByClassId(ContactListViewActivity.getClassId(activity));
            if (contacts != null && contacts.size() > 0) {
                String className =
                        WelnotraApplication.getUsersConfig()
                                .findClassNameById(ContactListViewActivity.getClassId(activity));

                // prepare view data to adapter data view
                for (UserInfo user : contacts) {
                    // A user whose id starts with the patriarch code gets one row per student
                    // whose parentId equals that id, carrying the student's name, id and icon. A
                    // parent with two children gives two rows; one with no match, or with no
                    // students loaded, gives none.
                    if (user.userId.startsWith(String.valueOf(UserType.patriarch.getCode()))) { 
                        if (students != null) {
                            for (Student stu : students) {
                                if (user.userId.equals(stu.parentId)) {
                                    ContactViewData contact = user.toContactViewData(); 
                                    contact.className = className;
                                    contact.classID = ContactListViewActivity.getClassId(activity);
                                    contact.contactName = contact.contactName;
                                    contact.studentName = stu.userNick;
                                    contact.targetId = stu.userId;
                                    contact.contactAvatar = stu.userIcon;
                                    ContactListViewActivity.getContacts(activity).add(contact);
                                }
                            }
                        }

                    } else {
                        // Any other user gives one row. targetId becomes the id of the last
                        // school, in iteration order, that has a class matching the current class
                        // id, and keeps the value from toContactViewData when none matches.
                        ContactViewData contact = user.toContactViewData(); 
                        contact.className = className;
                        contact.classID = ContactListViewActivity.getClassId(activity);
                        if (user.schools != null) {
                            for (School school : user.schools) {
                                for (ClassInfo cls : school.classInfos) {
                                    if (ContactListViewActivity.getClassId(activity).equals(cls.classId)) {
                                        contact.targetId = school.schoolId;
                                    }
                                }
                            }
                        }
                        ContactListViewActivity.getContacts(activity).add(contact);
                    }
                }
            }
        }
        // onPostExecute does not read the result.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The dialog is dismissed only while the activity is not finishing and the dialog is
        // showing; the list update runs in every case.
        if (!(activity.isFinishing())) {
            if (ContactListViewActivity.getLoadingDialog(activity).isShowing()) {
                ContactListViewActivity.getLoadingDialog(activity).dismiss();
            }
        }
        ContactListViewActivity.callUpdateList(activity);
    }

}
