/*
 * Applies the select-all checkbox to every contact. The box has already toggled when clicked, so
 * its new state is copied into each item's isSelect. The adapter is then notified so visible rows
 * rebind their checkboxes from the items; an empty list changes nothing.
 */
package unnamed;

import android.view.View;

import com.welnotra.data.ContactViewData;
import com.welnotra.ui.contact.ContactListViewSelectWithFilterActivity;

public class SelectAllClickListener2 implements View.OnClickListener {

    final ContactListViewSelectWithFilterActivity activity;
    
    public SelectAllClickListener2(
            ContactListViewSelectWithFilterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ContactListViewSelectWithFilterActivity.getSelectAllCheckBox(activity).isChecked();
        for (int i = 0; i < ContactListViewSelectWithFilterActivity.getContacts(activity).size(); i++) {
            ((ContactViewData) ContactListViewSelectWithFilterActivity.getContacts(activity).get(i)).isSelect = isChecked;
        }
        ContactListViewSelectWithFilterActivity.getContactAdapter(activity).notifyDataSetChanged();
    }

}
