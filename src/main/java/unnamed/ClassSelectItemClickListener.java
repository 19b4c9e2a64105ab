/*
 * Handles a tap on a class row in the picker. It highlights the row, records the tapped position
 * and class id in the activity, and asks the activity to open the contact chooser for that class.
 * The id passed to openClassContactSelect is read back from the activity, so setCurrentClassId
 * must run first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.ui.contact.ContactClassListSelectActivity;

public class ClassSelectItemClickListener implements AdapterView.OnItemClickListener {
	final ContactClassListSelectActivity activity;

	public ClassSelectItemClickListener(ContactClassListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 设置点击背景
		ContactClassListSelectActivity.getClassListAdapter(activity).setSelectedPosition(position);
		// Invalidating rebuilds the rows so that only the tapped row keeps the highlight colour.
		ContactClassListSelectActivity.getClassListAdapter(activity).notifyDataSetInvalidated();
		ContactClassListSelectActivity.setCurrentPosition(activity, position);
		ContactClassListSelectActivity.setCurrentClassId(activity, ContactClassListSelectActivity.getClassListAdapter(activity).getClassInfo(position).classId);
		ContactClassListSelectActivity.openClassContactSelect(activity, ContactClassListSelectActivity.getCurrentClassId(activity), 
				ContactClassListSelectActivity.getClassListAdapter(activity).getClassInfo(position).className);	
	}
}
