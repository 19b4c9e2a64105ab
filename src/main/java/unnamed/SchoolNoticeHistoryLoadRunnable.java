/*
 * Runnable meant to run on the UI thread that loads older notices into the list and then has the
 * UI handler handle message 1 straight away.
 */
package unnamed;

import android.os.Handler;

import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;

/**
 * On the UI thread, loads older notices in front of the school notice list, then redraws it at once (code 1).
 */
public class SchoolNoticeHistoryLoadRunnable implements Runnable {
	final SchoolNoticeListActivity activity;
	final Handler ui;

	public SchoolNoticeHistoryLoadRunnable(SchoolNoticeListActivity activity, Handler ui) {
		this.activity = activity;
		this.ui = ui;
	}

	@Override
	public void run() {
		activity.getHistMsg();
		// dispatchMessage runs the handler's code for 1 synchronously, so the redraw follows
		// getHistMsg with no queued UI work in between.
		ui.dispatchMessage(ui.obtainMessage(1));
	}
}
