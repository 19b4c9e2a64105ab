/*
 * Handler that maps message codes to refresh calls on the school notice list's adapter and
 * pull-down view. Codes 1 and 2 refresh the adapter, then end a refresh or a load-more. Codes 0
 * and 3 only signal the pull-down view. Code 5 only refreshes the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;

public class SchoolNoticeHandler extends Handler {
	final SchoolNoticeListActivity activity;

	public SchoolNoticeHandler(SchoolNoticeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			SchoolNoticeListActivity.getPullDownView(activity).notifyDidLoad();
			break;
		case 1:
			SchoolNoticeListActivity.getAdapter(activity).notifyDataSetChanged();
			SchoolNoticeListActivity.getPullDownView(activity).notifyDidRefresh();
			break;
		case 2:
			SchoolNoticeListActivity.getAdapter(activity).notifyDataSetChanged();
			SchoolNoticeListActivity.getPullDownView(activity).notifyDidMore();
			break;
		case 3:
			SchoolNoticeListActivity.getPullDownView(activity).notifyDidRefresh();
			break;
		case 5:
			SchoolNoticeListActivity.getAdapter(activity).notifyDataSetChanged();
			break;
		// Code 4 and any other unlisted code are ignored.
		default:
			break;
		}
	}
	
}
