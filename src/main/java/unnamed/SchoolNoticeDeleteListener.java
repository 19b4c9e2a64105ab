/*
 * Dialog listener built for one notice entry. Picking the first option deletes that entry by its
 * id through the list activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;

public class SchoolNoticeDeleteListener implements DialogInterface.OnClickListener {
	final SchoolNoticeListActivity activity;
	private final ChatData data;

	public SchoolNoticeDeleteListener(SchoolNoticeListActivity activity, ChatData data) {
		super();
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other which value, from another item or a button, leaves the notice untouched.
		if (which == 0) {
			activity.deleteMsgItem(data.id);
		}
	}
}
