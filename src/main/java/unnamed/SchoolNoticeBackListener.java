/*
 * Click listener for the school notice list that calls the activity's back method on each click.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;

public class SchoolNoticeBackListener implements View.OnClickListener {
	final SchoolNoticeListActivity activity;

	public SchoolNoticeBackListener(SchoolNoticeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
	
}
