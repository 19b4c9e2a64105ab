/*
 * Pull-down refresh step that decides from the adapter's item count whether there is a list to
 * extend. A missing or empty adapter gets message 3 only, which ends the refresh; otherwise the
 * load is posted to the UI handler as a ParentingHistoryLoadRunnable.
 */
package unnamed;

import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;

/**
 * Pull-down refresh of the parenting knowledge list: loads older articles in front of the list, then
 * tells the handler to redraw (1), or only to end the refresh when the list is empty (3).
 */
public class ParentingRefreshTask implements Runnable {
	final ParentingknowledgeListActivity activity;

	public ParentingRefreshTask(ParentingknowledgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null adapter is treated like an empty list: the refresh ends without loading anything.
		if (ParentingknowledgeListActivity.getAdapter(activity) == null
				|| ParentingknowledgeListActivity.getAdapter(activity).getCount() == 0) {
			ParentingknowledgeListActivity.getUiHandler(activity).sendEmptyMessage(3);
			return;
		}
		// the adapter's list changes on the UI thread only, and is redrawn at once (code 1)
		android.os.Handler ui = ParentingknowledgeListActivity.getUiHandler(activity);
		ui.post(new ParentingHistoryLoadRunnable(activity, ui));
	}
}
