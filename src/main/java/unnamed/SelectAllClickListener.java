/*
 * Applies the select-all box to every contact. After a tap, the box's checked state is copied into
 * each contact's isSelect flag, and the adapter redraws so the row boxes follow; an empty list
 * leads only to the redraw.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ClassContactSelectActivity;

public class SelectAllClickListener implements View.OnClickListener {
	final ClassContactSelectActivity activity;

	public SelectAllClickListener(ClassContactSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean selected = ClassContactSelectActivity.getSelectAllBox(activity).isChecked();
		for (int i = 0; i < ClassContactSelectActivity.getContacts(activity).size(); i++) {
			ClassContactSelectActivity.getContacts(activity).get(i).isSelect = selected;
		}
		// The rows read isSelect on bind, so this redraw is what makes the visible boxes match the
		// new flags.
		ClassContactSelectActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
