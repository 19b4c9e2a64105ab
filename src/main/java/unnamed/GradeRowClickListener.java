/*
 * Handles a tap anywhere on a grade row. Because a row click does not toggle the checkbox itself,
 * this listener flips it manually, stores the new state in the grade's isSelect, and saves the
 * selection.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactGradeListSelectActivity;

class GradeRowClickListener implements View.OnClickListener {
    final GradeListAdapter adapter;
	
    private final GradeViewHolder holder;
    private final int position;
    
 	GradeRowClickListener(GradeListAdapter gradelistadapter, GradeViewHolder gradeviewholder, int srcPos){
 		adapter=gradelistadapter;
 		holder = gradeviewholder;
 		position = srcPos;
 	}
 	
 	@Override
 	public void onClick(View v) {
 		
 		// The new state is the inverse of the current one, computed before setChecked changes it.
 		boolean check = !holder.checkBox.isChecked();
 		holder.checkBox.setChecked(check);
 		adapter.grades.get(position).isSelect = check;
 		
 		ContactGradeListSelectActivity.saveSelectedGradesStatic(adapter.activity);
 	}
 }
