/*
 * Handler that turns numeric message codes from the knowledge list activity into adapter refreshes
 * and pull-down view state updates.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;

public class ParentingHandler extends Handler {

	final ParentingknowledgeListActivity activity;

	public ParentingHandler(ParentingknowledgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 0 ends a load. Codes 1 and 2 refresh the adapter, then end a pull refresh or a
		// load-more. Code 3 ends a refresh without touching data. Code 5 only refreshes the
		// adapter. Any other code, 4 included, is ignored.
		switch (msg.what) {
		case 0:
			ParentingknowledgeListActivity.getPullDownView(activity).notifyDidLoad();
			break;
		case 1:
			ParentingknowledgeListActivity.getAdapter(activity).notifyDataSetChanged();
			ParentingknowledgeListActivity.getPullDownView(activity).notifyDidRefresh();
			break;
		case 2:
			ParentingknowledgeListActivity.getAdapter(activity).notifyDataSetChanged();
			ParentingknowledgeListActivity.getPullDownView(activity).notifyDidMore();
			break;
		case 3:
			ParentingknowledgeListActivity.getPullDownView(activity).notifyDidRefresh();
			break;
		case 5:
			ParentingknowledgeListActivity.getAdapter(activity).notifyDataSetChanged();
			break;
		}
	}
}
