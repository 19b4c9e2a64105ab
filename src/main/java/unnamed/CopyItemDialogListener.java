/*
 * Dialog choice handler that ignores the chosen index and has the adapter, reached through the
 * owning long-click listener, copy the stored message.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.datainfo.ChatData;

class CopyItemDialogListener implements DialogInterface.OnClickListener {

	final ChatLongClickListener listener;
	private final ChatData data;

	CopyItemDialogListener(ChatLongClickListener listener, ChatData data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.adapter.copyCurrentItemContent(data);
	}

}
