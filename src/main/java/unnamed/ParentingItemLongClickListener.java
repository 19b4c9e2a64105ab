package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;

public class ParentingItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ParentingknowledgeListActivity activity;

	public ParentingItemLongClickListener(ParentingknowledgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position is used directly as the adapter index. A list with header views would shift it.
		ChatData data = ParentingknowledgeListActivity.getAdapter(activity).getItem(position);
		ParentingknowledgeListActivity.showOptionsDialogFor(activity, data);
		// Returns true, so after the options dialog opens the list does not also treat the event as
		// an ordinary click.
		return true;
	}
}
