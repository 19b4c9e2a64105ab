/*
 * Loads one class's contacts from the database on a background thread and hands them to the
 * activity. It first sends message 0 to the activity's UI handler. For class id "0001" it takes
 * the school's teachers and keeps those the activity does not filter out; otherwise it fetches the
 * class's contacts and lets the activity build the list. Back on the main thread it dismisses the
 * loading dialog and asks the activity to refresh.
 */
package unnamed;

import android.os.AsyncTask;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.contact.ClassContactSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class LoadContactsTask extends AsyncTask<String, String, Boolean> {
	final ClassContactSelectActivity activity;
	private String classId; // 班级的唯一标识ID
	private String className; // 班级名称

	/**
	 * 初始化
	 * @param classId
	 * @param className
	 */
	public LoadContactsTask(ClassContactSelectActivity activity, String classId, String className) {
		this.activity = activity;
		this.classId = classId;
		this.className = className;
	}

	protected Boolean loadContacts(String... values) {

		// sendEmptyMessage queues message 0 for the handler's own thread, so the handler reacts
		// there and not on this background thread.
		ClassContactSelectActivity.getUiHandler(activity).sendEmptyMessage(0);
				
		if("0001".equals(ClassContactSelectActivity.getClassId(activity))){ //加载老师列表
			List<ContactViewData> allTeachers = DBModel.fetchSchoolTeachers(WelnotraApplication.getUsersConfig().getSchoolId(),
					false);
			
			// A fresh list is stored before the loop fills it, so the new result replaces the
			// previous contacts.
			ClassContactSelectActivity.setContacts(activity, new ArrayList<ContactViewData>());
			for (ContactViewData contact : allTeachers) {
				if (!ClassContactSelectActivity.isFilteredOf(activity, contact)) {
					ClassContactSelectActivity.getContacts(activity).add(contact);
				}
			}
		} else {
			List<UserInfo> contacts = DBModel.fetchContactsByClassId(classId, ClassContactSelectActivity.isFilterTeachers(activity));
			ClassContactSelectActivity.setContacts(activity, ClassContactSelectActivity.buildContactListOf(activity, contacts));

		}
		
		// The result is always true, and onLoadComplete does not branch on it.
		return true;
	}

	protected void onLoadComplete(Boolean result) {
		super.onPostExecute(result);
		
		// The dialog is dismissed only while the activity is not finishing and the dialog is
		// showing.
		if(!activity.isFinishing() && ClassContactSelectActivity.getLoadingDialog(activity).isShowing()){
			ClassContactSelectActivity.getLoadingDialog(activity).dismiss();
		}

		// refreshContacts runs whether or not the dialog was dismissed.
		ClassContactSelectActivity.refreshContacts(activity);
	}

	@Override
	protected Boolean doInBackground(String... values) {
		return loadContacts(values);
	}

	/**
	 * onPostExecute runs on the main thread, so the view updates in onLoadComplete are allowed
	 * there.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		onLoadComplete(result);
	}
}
