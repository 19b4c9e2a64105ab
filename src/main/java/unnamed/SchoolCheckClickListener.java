/*
 * Copies a school row's checkbox state into the matching school item when the box is clicked, then
 * has the activity save the selected schools.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactSchoolListSelectActivity;

class SchoolCheckClickListener implements View.OnClickListener {
    final SchoolListAdapter adapter;
    private final SchoolViewHolder holder;
    private final int position;
    SchoolCheckClickListener(SchoolListAdapter adapter, SchoolViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already toggled when its click listener runs, so this is the new state.
        boolean isChecked = holder.checkBox.isChecked();
        adapter.schools.get(position).isSelect = isChecked;
        ContactSchoolListSelectActivity.callSaveSelectedSchools(adapter.activity);
    }
}
