/*
 * After the user taps a contact row's check box, copies the box's state into that contact's
 * isSelect flag and has the activity recompute its select-all state. The box has already toggled
 * when onClick runs, so isChecked holds the new choice.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.welnotra.ui.contact.ClassContactSelectActivity;

class ItemCheckClickListener implements View.OnClickListener {
	final ContactSelectAdapter outer;
	private final int position;
	private final CheckBox checkBox;
	ItemCheckClickListener(ContactSelectAdapter contactSelectAdapter, int position, CheckBox box) {
		this.outer = contactSelectAdapter;
		this.position = position;
		this.checkBox = box;
	}
	@Override
	public void onClick(View v){
		outer.items.get(position).isSelect = checkBox.isChecked();
		ClassContactSelectActivity.updateSelectAllState(outer.activity);
	}
}
