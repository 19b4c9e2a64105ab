/*
 * Reacts to a tap on a class row's check box. The box's new state is passed to the activity as the
 * selection for the whole class, the activity recounts that class, and the adapter redraws so the
 * count text and tick follow.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactClassListSelectActivity;

class ClassSelectCheckListener implements View.OnClickListener{
	final ClassSelectAdapter adapter;
	private final ClassSelectViewHolder holder;
	private final int position;
	ClassSelectCheckListener(ClassSelectAdapter classSelectAdapter, ClassSelectViewHolder holder, int position) {
		this.adapter = classSelectAdapter;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The CheckBox has already toggled itself when onClick runs, so isChecked gives the state
		// the user just chose.
		if(!holder.checkBox.isChecked()){		
			ContactClassListSelectActivity.setClassSelected(adapter.activity, position, Boolean.valueOf(false));
		} else {
			ContactClassListSelectActivity.setClassSelected(adapter.activity, position, Boolean.valueOf(true));
		}
		// The count is updated after the selection is stored, and notifyDataSetChanged comes last
		// so that getView reads the new selectedNum.
		ContactClassListSelectActivity.updateClassCount(adapter.activity, position);
		adapter.notifyDataSetChanged();
	}

}
