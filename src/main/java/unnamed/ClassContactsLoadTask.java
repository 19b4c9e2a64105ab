/*
 * Loads one class's contacts off the UI thread, marks each contact selected or unselected from the
 * constructor flag, and stores the list in the activity's per-class map. onPreExecute makes the
 * loading dialog non-cancelable and sends message 1 to the activity handler. The background step
 * sends message 3 with a status text, then fetches and builds the list. onPostExecute updates the
 * class count, sends message 2, makes the dialog cancelable again and refreshes the class adapter.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.contact.ContactClassListSelectActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassContactsLoadTask extends AsyncTask {
    final ContactClassListSelectActivity activity;

	private int classIndex;
    private boolean selectAll;
	
	/**
	 * Starts empty and is replaced in loadContacts by the built list. onLoadFinished later reads
	 * the same reference on the UI thread.
	 */
	private ArrayList<ContactViewData> contacts = new ArrayList<ContactViewData>();
	
	public ClassContactsLoadTask(ContactClassListSelectActivity selectactivity, int index, boolean isSelectAll){
		super();
        activity=selectactivity;
		classIndex = index;
		this.selectAll = isSelectAll;
	}
    //加载班级联系人数据
	protected Void loadContacts(Object... params) {
		// Handler messages can be sent from this background thread. The handler delivers them on
		// its own looper.
		Message selectmessage = ContactClassListSelectActivity.getHandler(activity).obtainMessage();
		selectmessage.what = 3;
		selectmessage.obj = "选择中,请稍候...";
		ContactClassListSelectActivity.getHandler(activity).sendMessage(selectmessage);
		
		// classIndex indexes the activity's class info list. An index outside that list throws
		// before any loading happens.
		ClassInfo classInfo = ContactClassListSelectActivity.getClassInfos(activity).get(classIndex);
		
		// Only the database fetch is timed and logged, in milliseconds.
		long starttime = System.currentTimeMillis();
		//返回classid下所有的联系人数据
		List<UserInfo> classContacts = DBModel.fetchContactsByClassId(classInfo.classId, true);
		long endtime = System.currentTimeMillis();
		long usetime = endtime - starttime;
		Log.d(WelnotraApplication.TESTTAG, "fetchContactsByClassId 用时 "+usetime+" 毫秒");
		
		starttime = System.currentTimeMillis();
		// buildContactList returns the list that both this task and the per-class map will hold.
		contacts = ContactClassListSelectActivity.buildContactList(activity, classInfo.classId, classInfo.className, classContacts);
		
		Iterator<ContactViewData> iterator = contacts.iterator();
		while(iterator.hasNext()){
			ContactViewData contactData = iterator.next();
			contactData.isSelect = selectAll;
		}
		
		// The map is keyed by class index, not classId, so loading the same index again overwrites
		// the earlier list.
		ContactClassListSelectActivity.getContactsByClass(activity).put(classIndex, contacts);
		
		return null;
	}
	
	protected void onLoadFinished(Void result) {
		super.onPostExecute(result);
		
		// The flag is set again on the UI thread over the very list stored in the map, so the
		// map's entries carry it as well.
		Iterator<ContactViewData> iterator = contacts.iterator();
		while(iterator.hasNext()){
			ContactViewData contactData = iterator.next();
			contactData.isSelect = selectAll;
		}
		
		ContactClassListSelectActivity.updateClassCount(activity, classIndex);
		ContactClassListSelectActivity.getHandler(activity).sendEmptyMessage(2);
		// Undoes the non-cancelable setting from onPreExecute once loading is done.
		ContactClassListSelectActivity.getLoadingDialog(activity).setCancelable(true);
		ContactClassListSelectActivity.getClassListAdapter(activity).notifyDataSetChanged();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadContacts(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadFinished((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The user cannot cancel the dialog until onLoadFinished sets it cancelable again.
		ContactClassListSelectActivity.getLoadingDialog(activity).setCancelable(false);
		ContactClassListSelectActivity.getHandler(activity).sendEmptyMessage(1);
	}	
    
}
