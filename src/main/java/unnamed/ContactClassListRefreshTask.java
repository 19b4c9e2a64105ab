/*
 * Runs the activity's loadClassInfos off the UI thread. Afterwards, on the UI thread, it wraps the
 * resulting class infos in a new ClassSelectAdapter, installs that as both the activity's adapter
 * and its list view's adapter, and refreshes it.
 */
package unnamed;

import android.os.AsyncTask;

import com.welnotra.ui.contact.ContactClassListSelectActivity;

//加载数据
public class ContactClassListRefreshTask extends AsyncTask {
    final ContactClassListSelectActivity activity;

	private ContactClassListRefreshTask(ContactClassListSelectActivity activity2){
        super();
        activity =activity2;
	}
    /**
     * The second argument is ignored; construction delegates to the private constructor.
     */
    public ContactClassListRefreshTask(ContactClassListSelectActivity activity2,ContactClassListRefreshTask contactclasslistrefreshtask){
        this(activity2);
    }
	protected Void loadContactsData(Object...params) {
		
		ContactClassListSelectActivity.loadClassInfos(activity);
		
		return null;
	}
	
	protected void applyAdapter(Void result){
		super.onPostExecute(result);
		// If loading left the class infos null, no adapter is built and the list view keeps
		// whatever adapter it had.
		if(ContactClassListSelectActivity.getClassInfos(activity) != null){
			ContactClassListSelectActivity.setClassListAdapter(activity, new ClassSelectAdapter(activity, activity, ContactClassListSelectActivity.getClassInfos(activity)));
			
			activity.mListView.setAdapter(ContactClassListSelectActivity.getClassListAdapter(activity));
			ContactClassListSelectActivity.getClassListAdapter(activity).notifyDataSetChanged();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadContactsData(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyAdapter((Void) result);
	}
	
}
