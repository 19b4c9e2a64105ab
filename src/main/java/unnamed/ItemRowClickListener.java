/*
 * Makes a tap anywhere on a contact row act like a tap on its check box. It flips the box, stores
 * the flipped value in the contact's isSelect flag, and has the activity recompute its select-all
 * state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.welnotra.ui.contact.ClassContactSelectActivity;

class ItemRowClickListener implements View.OnClickListener{
	final ContactSelectAdapter outer;
	private final CheckBox checkBox;
	private final int position;
	ItemRowClickListener(ContactSelectAdapter contactSelectAdapter, CheckBox box, int position) {
		this.outer = contactSelectAdapter;
		this.checkBox = box;
		this.position = position;
	}
	@Override
	public void onClick(View v){
		// The old state is read before flipping, and both the box and the flag get its negation so
		// the two stay equal.
		boolean isChecked = checkBox.isChecked();
		checkBox.setChecked(!isChecked);
		outer.items.get(position).isSelect = !isChecked;
		ClassContactSelectActivity.updateSelectAllState(outer.activity);
	}
}
