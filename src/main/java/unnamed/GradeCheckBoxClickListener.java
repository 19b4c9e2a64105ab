/*
 * Handles a click on one grade row's checkbox. It copies the checkbox's checked state into the
 * grade at the captured position and has the activity save the selected grades.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactGradeListSelectActivity;

class GradeCheckBoxClickListener implements View.OnClickListener {
    final GradeListAdapter adapter;
 	
    private final GradeViewHolder holder;
    private final int position;
    
  	GradeCheckBoxClickListener(GradeListAdapter gradelistadapter, GradeViewHolder gradeviewholder, int srcPos){
        adapter=gradelistadapter;
 		holder = gradeviewholder;
 		position = srcPos;
 	}
 	
 	@Override
 	public void onClick(View v) {
 		// A CheckBox toggles itself before its click listener runs, so this reads the new state.
 		boolean check = holder.checkBox.isChecked();
 		adapter.grades.get(position).isSelect = check;
        ContactGradeListSelectActivity.saveSelectedGradesStatic(adapter.activity);
 	}
  	
}
