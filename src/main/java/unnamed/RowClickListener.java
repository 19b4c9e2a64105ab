/*
 * Toggles a contact's selection when its row is clicked. It flips the checkbox found inside the
 * row, writes the new state into the item at the bound position, and has the activity refresh its
 * select-all state. A checked row becomes unchecked with isSelect false, and the reverse.
 */
package unnamed;

import com.welnotra.R;
import android.view.View;
import android.widget.CheckBox;

import com.welnotra.ui.contact.ContactListViewSelectWithFilterActivity;

class RowClickListener implements View.OnClickListener {

    final ContactFilterAdapter adapter;
    
    private final int position;
    
    RowClickListener(ContactFilterAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.group_user_select_check);
        if (cb.isChecked()) {
            cb.setChecked(false);
            adapter.items.get(position).isSelect = false;
        }
        else {
            cb.setChecked(true);
            adapter.items.get(position).isSelect = true;
        }
        ContactListViewSelectWithFilterActivity.callUpdateSelectAllState(adapter.activity);
    }
}
