/*
 * Shows the classes the current user teaches or administers and lets the user pick contacts class
 * by class. Each class's contacts are cached in a SparseArray keyed by the class's position in the
 * class list. Selections made here or in ClassContactSelectActivity update the per-class counts,
 * and createSendData turns them into SendClassInfo entries in the application cache. The helper
 * classes (click listener, background tasks, handler, broadcast receiver) change the private state
 * only through the static accessors. onCreate registers the contact-update receiver and starts
 * ContactClassListRefreshTask, and onDestroy cancels that task and unregisters the receiver.
 */
package com.welnotra.ui.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.SendClassInfo;
import com.welnotra.data.UserRole;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ClassContactsLoadTask;
import unnamed.ClassSelectAdapter;
import unnamed.ClassSelectItemClickListener;
import unnamed.ContactClassListRefreshTask;
import unnamed.ContactsUpdateReceiver;
import unnamed.ProgressDialogHandler;

public class ContactClassListSelectActivity extends Activity {

    /**
     * Intent extra flag; when it is true, onCreate hides the title bar.
     */
    public static final String KEY_NO_TITLE = "KEY_NO_TITLE";
    LinearLayout classListLayout;
    public ListView mListView;
    private ClassSelectAdapter classListAdapter;
    private List<ClassInfo> classInfos = null;
    /**
     * Keyed by index into classInfos, not by class id. A missing key means that class's contacts
     * have not been loaded yet, which setClassSelected and updateClassCount both test for.
     */
    private SparseArray<List<ContactViewData>> contactsByClass = new SparseArray<List<ContactViewData>>();
    /**
     * Set by a helper through setCurrentPosition before the contact screen opens.
     * openClassContactSelect reads from this key and onActivityResult writes the returned list
     * under it.
     */
    private int currentPosition;
    /**
     * Stored and read only through the static accessors.
     */
    private String currentClassId;
    private ContactClassListRefreshTask loadClassListTask = null;
    private LoadingDialog loadingDialog = null;

    /**
     * Registered in onCreate for the "notice_action_update_contacts" action and unregistered in
     * onDestroy.
     */
    private	ContactsUpdateReceiver contactUpdateReceiver = new ContactsUpdateReceiver(this, null);
    /**
     * Read once when the activity is built. Its keys are role codes turned into strings, which
     * loadClassInfos checks for the administrator role.
     */
    private HashMap<String, Integer> schoolRoleMap = WelnotraApplication.getUsersConfig().getSchoolRoleMap();

    @SuppressLint("HandlerLeak")
	private final Handler handler = new ProgressDialogHandler(this);

    // accessors used by the helper classes in the unnamed package
    public static LoadingDialog getLoadingDialog(ContactClassListSelectActivity activity) {
        return activity.loadingDialog;
    }

    public static ArrayList<ContactViewData> buildContactList(ContactClassListSelectActivity activity, String classID, String className, List<UserInfo> userList) {
        return activity.buildContactList(classID, className, userList);
    }

    public static void updateClassCount(ContactClassListSelectActivity activity, int groupIndex) {
        activity.updateClassCount(groupIndex);
    }

    public static void setClassSelected(ContactClassListSelectActivity activity, int groupIndex, Boolean isChecked) {
        activity.setClassSelected(groupIndex, isChecked);
    }

    public static void setCurrentClassId(ContactClassListSelectActivity activity, String classId) {
        activity.currentClassId = classId;
    }

    public static void openClassContactSelect(ContactClassListSelectActivity activity, String classID, String className) {
        activity.openClassContactSelect(classID, className);
    }

    public static void setClassListAdapter(ContactClassListSelectActivity activity, ClassSelectAdapter adapter) {
        activity.classListAdapter = adapter;
    }

    public static Handler getHandler(ContactClassListSelectActivity activity) {
        return activity.handler;
    }

    public static void setCurrentPosition(ContactClassListSelectActivity activity, int position) {
        activity.currentPosition = position;
    }

    public static List<ClassInfo> getClassInfos(ContactClassListSelectActivity activity) {
        return activity.classInfos;
    }

    public static SparseArray<List<ContactViewData>> getContactsByClass(ContactClassListSelectActivity activity) {
        return activity.contactsByClass;
    }

    public static ClassSelectAdapter getClassListAdapter(ContactClassListSelectActivity activity) {
        return activity.classListAdapter;
    }

    public static void loadClassInfos(ContactClassListSelectActivity activity) {
        activity.loadClassInfos();
    }

    public static void updateAllClassCounts(ContactClassListSelectActivity activity) {
        activity.updateAllClassCounts();
    }

    public static String getCurrentClassId(ContactClassListSelectActivity activity) {
        return activity.currentClassId;
    }

    /**
     * Turns users into contact rows. A parent user gets one row per student in the class whose
     * parentId matches, using that student's icon and id as targetId. For example, a parent with
     * two children in the class gives two rows, and one with none gives no rows. Any other user
     * gets exactly one row, with the school id as targetId.
     */
    private ArrayList<ContactViewData> buildContactList(String classID, String className, List<UserInfo> userList) {
        ArrayList<ContactViewData> contactsList = new ArrayList<ContactViewData>();
        Student eStudent;
        ArrayList<Student> studentList = DBModel.fetchStudentsByClassId(classID);
        Iterator<UserInfo> iter = userList.iterator();
        UserInfo e;
        while (iter.hasNext()) {
            e = iter.next();
            if (e.userType == UserType.patriarch.getCode()) { //用户为家长
                // When the class has no student list, parent users add no rows at all.
                if (studentList != null) {
                    Iterator<Student> studentIter = studentList.iterator();
                    while (studentIter.hasNext()) {
                        eStudent = studentIter.next();
                        if (e.userId.equals(eStudent.parentId)) {
                            ContactViewData contactInfo = new ContactViewData();
                            contactInfo.userID = e.userId;
                            contactInfo.contactName = e.userNick;
                            contactInfo.contactType = e.userType;
                            contactInfo.contactFirstLetter = e.firstIndex;
                            contactInfo.contactAvatar = eStudent.userIcon;
                            contactInfo.termType = e.userTerminal;
                            contactInfo.className = className;
                            contactInfo.classID = classID;
                            contactInfo.targetId = eStudent.userId;
                            contactsList.add(contactInfo);
                        }
                    }
                }
            } else {
                ContactViewData contactInfo = e.toContactViewData();
                contactInfo.className = className;
                contactInfo.classID = classID;
                contactInfo.targetId = WelnotraApplication.getUsersConfig().getSchoolId();
                contactsList.add(contactInfo);
            }
        }
        return contactsList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contacts_class_layout);

        Intent intent = getIntent();
        if (intent.getBooleanExtra(KEY_NO_TITLE, false)){
        	RelativeLayout layout = (RelativeLayout)findViewById(R.id.titlebar);
        	layout.setVisibility(View.GONE);
        }

        // The receiver is registered before the first load is started, so an update broadcast that
        // arrives while loading is not missed.
        IntentFilter filter = new IntentFilter("notice_action_update_contacts");
        registerReceiver(contactUpdateReceiver, filter);

        initViews();

        loadClassListTask = new ContactClassListRefreshTask(ContactClassListSelectActivity.this, null);
        loadClassListTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task that has not finished is cancelled. Passing true lets a running background
        // step be interrupted.
        if(loadClassListTask != null && loadClassListTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadClassListTask.cancel(true);
        }
        unregisterReceiver(contactUpdateReceiver);
    }

    private void initViews() {
        classListLayout = (LinearLayout)findViewById(R.id.classListlayout);
        mListView = (ListView)findViewById(R.id.betweenListView);
        mListView.setDivider(null);
        // Row taps go to a helper that reaches back into this activity through the static
        // accessors.
        mListView.setOnItemClickListener(new ClassSelectItemClickListener(ContactClassListSelectActivity.this));

        // Until initViews runs, getLoadingDialog returns null.
        loadingDialog = new LoadingDialog(this, R.style.loadingDialog);
    }

    /**
     * Recounts one class from its cached list. For example, a list of 5 contacts with 2 selected
     * sets totalNum to 5 and selectedNum to 2. A class whose list is not cached keeps its old
     * counts. groupIndex must be a valid position in classInfos.
     */
    private void updateClassCount(int groupIndex) {
        //update class count
        if (classInfos != null) {
            ClassInfo classInfo = classInfos.get(groupIndex);
            List<ContactViewData>  classContactsList = contactsByClass.get(groupIndex);
            if (classContactsList != null) {
                classInfo.totalNum = classContactsList.size();
                classInfo.selectedNum = 0;
                for (ContactViewData item: classContactsList) {
                    if (item.isSelect == true) {
                        classInfo.selectedNum++;
                    }
                }
            }
        }
    }

    /**
     * If the class's contacts are cached, every contact is set to the given state right away.
     * Otherwise ClassContactsLoadTask is started with the same index and state. This method does
     * not update the counts itself.
     */
    private void setClassSelected(int groupIndex, Boolean isChecked) {
        List<ContactViewData> classContactsList = contactsByClass.get(groupIndex);
        if (classContactsList == null) {         //need to retrieve those classes
            new ClassContactsLoadTask(this, groupIndex, isChecked).execute();
        } else {
            Iterator<ContactViewData> iterContacts = classContactsList.iterator();
            while (iterContacts.hasNext()) {
                ContactViewData contactInfo = iterContacts.next();
                contactInfo.isSelect = isChecked;
            }
        }
    }

    /**
     * The cached list is found by currentPosition, not by classID, so the position must already
     * point at the same class.
     */
    private void openClassContactSelect(String classID, String className) {
        List<ContactViewData> classContacts = contactsByClass.get(currentPosition);

        Intent intent = new Intent(ContactClassListSelectActivity.this, ClassContactSelectActivity.class);
        Bundle b = new Bundle();
        b.putString("bundle_key_ui_address_classid", classID);
        b.putString("bundle_key_ui_address_classname", className);
        b.putBoolean("FILTER_CLASS_TEACHERS",true);
        if(classContacts != null) {
            // The cast fails at run time if the stored list type is not Serializable.
            b.putSerializable("ContactsList", (Serializable) classContacts);
        }
        intent.putExtras(b);
        // The result comes back with request code 0 in onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void loadClassInfos() {
        // The role code is turned into a string so it matches the map's keys. Administrators get
        // the classes they administer, and everyone else gets the classes they teach, both for the
        // current school and user.
        if(schoolRoleMap.containsKey(UserRole.schoolAdministrator.getCode() + "")){
            classInfos = WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchClassInfosForSchoolAdministrator(
    				WelnotraApplication.getCurSchoolId(),
                    WelnotraApplication.getUsersConfig().userId);

        }else{
            classInfos = WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchTeacherClassInfos(
    				WelnotraApplication.getCurSchoolId(),
                    WelnotraApplication.getUsersConfig().userId);
        }
        if (classInfos != null)
            updateAllClassCounts();
    }

    /**
     * Applies the same recount as updateClassCount to every position. Classes with no cached list
     * keep their counts.
     */
    private void updateAllClassCounts() {
        //update all class counts
        if (classInfos != null) {
            for (int groupIndex = 0; groupIndex < classInfos.size(); groupIndex++) {
                ClassInfo classInfo = classInfos.get(groupIndex);
                List<ContactViewData> classContactsList = contactsByClass.get(groupIndex);
                if (classContactsList != null) {
                    classInfo.totalNum = classContactsList.size();
                    classInfo.selectedNum = 0;
                    for (ContactViewData item: classContactsList) {
                        if (item.isSelect == true) {
                            classInfo.selectedNum++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the cached send list, then builds one SendClassInfo for each loaded class that has at
     * least one selected contact. For example, if keys 0 and 3 are loaded and only class 3 has 2
     * selected, the cache gets one entry holding those 2 contacts plus the id and name of
     * classInfos[3].
     */
    public void createSendData() {
        WelnotraApplication.mCacheData.getCacheClass().clear();
        for (int index = 0; index < contactsByClass.size(); index++) {
            // SparseArray returns its keys in ascending order, so entries are added in class-list
            // order.
            int groupIndex = contactsByClass.keyAt(index);
            List<ContactViewData> classContactsList = contactsByClass.get(groupIndex);

            SendClassInfo sendClassInfo = new SendClassInfo();

            Iterator<ContactViewData> iterContacts = classContactsList.iterator();
            while (iterContacts.hasNext()) {
                ContactViewData contactInfo = iterContacts.next();
                if (contactInfo.isSelect) {
                    sendClassInfo.sendContactList.add(contactInfo);
                }
            }
            if (sendClassInfo.sendContactList.size() > 0) {
                sendClassInfo.classId = classInfos.get(groupIndex).classId;
                sendClassInfo.className = classInfos.get(groupIndex).className;
                WelnotraApplication.mCacheData.getCacheClass().add(sendClassInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only an OK result replaces the cached list. Any other result leaves the earlier
        // selection as it was.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
              ArrayList<ContactViewData> contactsSelected =  (ArrayList<ContactViewData>) bundle.getSerializable("bundle_key_contact_list_data");
            // The returned list replaces the whole cached list for that class rather than being
            // merged into it.
            contactsByClass.put(currentPosition, contactsSelected);
            updateClassCount(currentPosition);
            // Uses the adapter that a helper stored through setClassListAdapter.
            classListAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The exit animation is set on the parent activity this screen is hosted in, and then the
        // shared activity stack is cleared.
        getParent().overridePendingTransition(R.anim.hold, R.anim.out_to_right);
		ActivityStack.clear();
    }
}
