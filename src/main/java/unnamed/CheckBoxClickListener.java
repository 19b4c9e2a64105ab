/*
 * Copies a contact row's checkbox state into the matching item when the box is clicked. It then
 * has the activity refresh its select-all state. ContactFilterAdapter makes a new instance on each
 * bind, carrying that row's current position.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.welnotra.ui.contact.ContactListViewSelectWithFilterActivity;

class CheckBoxClickListener implements View.OnClickListener {

    private final int position;
    private final CheckBox checkBox;
    final ContactFilterAdapter adapter;
    
    CheckBoxClickListener(ContactFilterAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already toggled by the time its click listener runs, so this is the new
        // state.
        boolean isChecked = checkBox.isChecked();
        adapter.items.get(position).isSelect = isChecked;

        ContactListViewSelectWithFilterActivity.callUpdateSelectAllState(adapter.activity);
    }
}
