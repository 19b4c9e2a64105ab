/*
 * Handles a choice in one message's options dialog by comparing the chosen index with two values
 * read from the activity. A match on getPageIndex hands the message to handleChatDataFor; a match
 * on getPageStep deletes it by id.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;

public class ParentingDialogListener implements DialogInterface.OnClickListener {

	final ParentingknowledgeListActivity activity;
	private final ChatData data;

	public ParentingDialogListener(ParentingknowledgeListActivity activity, ChatData data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When both values are equal, the first branch wins. An index that matches neither does
		// nothing.
		if (which == ParentingknowledgeListActivity.getPageIndex(activity)) {
			ParentingknowledgeListActivity.handleChatDataFor(activity, data);
		} else if (which == ParentingknowledgeListActivity.getPageStep(activity)) {
			activity.deleteMsgItem(data.id);
		}
	}

}
