package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;

/**
 * Long press on a notice opens the options dialog for that item.
 */
public class SchoolNoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SchoolNoticeListActivity activity;

	public SchoolNoticeItemLongClickListener(SchoolNoticeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ChatData data = SchoolNoticeListActivity.getAdapter(activity).getItem(position);
		SchoolNoticeListActivity.showOptionsDialogFor(activity, data);
		// Returning true consumes the long press, so the list does not handle it as a click.
		return true;
	}
	
}
