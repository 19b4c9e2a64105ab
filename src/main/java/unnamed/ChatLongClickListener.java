/*
 * On a long press, shows a dialog with one copy entry. Picking it runs CopyItemDialogListener,
 * which copies this listener's message through the adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.module.HomeWorkSessionAdapter;

public class ChatLongClickListener implements View.OnLongClickListener {

	final HomeWorkSessionAdapter adapter;
	private final ChatData data;

	public ChatLongClickListener(HomeWorkSessionAdapter adapter, ChatData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(adapter.self)
				.setTitle("文字信息")
				.setIcon(2130837936)
				.setItems(
						new String[] { "复制" },
						new CopyItemDialogListener(this, data))
				.create().show();
		// Returning true consumes the long press, so the view does not also fire an ordinary click
		// for it.
		return true;
	}

}
