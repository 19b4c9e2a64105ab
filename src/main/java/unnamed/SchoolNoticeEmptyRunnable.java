/*
 * Runnable tied to the school notice list activity whose run body is empty, so running it does
 * nothing.
 */
package unnamed;

import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;

public class SchoolNoticeEmptyRunnable implements Runnable {
	final SchoolNoticeListActivity activity;

	public SchoolNoticeEmptyRunnable(SchoolNoticeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		
	}
	
}
