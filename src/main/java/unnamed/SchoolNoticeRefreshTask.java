/*
 * Pull-down refresh step for the school notice list that checks the adapter's item count. An empty
 * or missing list gets message 3 only; otherwise the load is posted to the UI handler as a
 * SchoolNoticeHistoryLoadRunnable.
 */
package unnamed;

import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;

/**
 * Pull-down refresh of the school notice list: loads older notices in front of the list, then
 * tells the handler to redraw (1), or only to end the refresh when the list is empty (3).
 */
public class SchoolNoticeRefreshTask implements Runnable {
	final SchoolNoticeListActivity activity;

	public SchoolNoticeRefreshTask(SchoolNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null adapter is treated like an empty list: the refresh ends without loading.
		if (SchoolNoticeListActivity.getAdapter(activity) == null
				|| SchoolNoticeListActivity.getAdapter(activity).getCount() == 0) {
			SchoolNoticeListActivity.getUiHandler(activity).sendEmptyMessage(3);
			return;
		}
		// the adapter's list changes on the UI thread only, and is redrawn at once (code 1)
		android.os.Handler ui = SchoolNoticeListActivity.getUiHandler(activity);
		ui.post(new SchoolNoticeHistoryLoadRunnable(activity, ui));
	}
}
