/*
 * Runnable meant to run on the UI thread that loads older articles into the list and then has the
 * UI handler handle message 1 straight away.
 */
package unnamed;

import android.os.Handler;

import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;

/**
 * On the UI thread, loads older articles in front of the parenting knowledge list, then redraws it at once (code 1).
 */
public class ParentingHistoryLoadRunnable implements Runnable {
	final ParentingknowledgeListActivity activity;
	final Handler ui;

	public ParentingHistoryLoadRunnable(ParentingknowledgeListActivity activity, Handler ui) {
		this.activity = activity;
		this.ui = ui;
	}

	@Override
	public void run() {
		activity.getHistMsg();
		// dispatchMessage handles message 1 right here, synchronously, instead of queuing it, so
		// the redraw follows getHistMsg with no other queued UI work in between.
		ui.dispatchMessage(ui.obtainMessage(1));
	}
}
