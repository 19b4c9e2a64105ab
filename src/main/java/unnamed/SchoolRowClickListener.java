/*
 * Toggles a school's selection when its row is clicked. The holder's checkbox is flipped, the new
 * state is written into the school at the bound position, and the activity saves the selected
 * schools.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactSchoolListSelectActivity;

class SchoolRowClickListener implements View.OnClickListener {

    final SchoolListAdapter adapter;
    
    private final SchoolViewHolder holder;
    
    private final int position;
    
    SchoolRowClickListener(SchoolListAdapter adapter, SchoolViewHolder holder, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Inverts the current state: checked gives false, unchecked gives true.
        boolean isCheck = holder.checkBox.isChecked() ? false : true;
        holder.checkBox.setChecked(isCheck);
        adapter.schools.get(position).isSelect = isCheck;
        ContactSchoolListSelectActivity.callSaveSelectedSchools(adapter.activity);
    }
}
