/*
 * Reloads the activity's contacts when the broadcast action is "notice_action_update_contacts" and
 * ignores any other action. It keeps a reference to the activity it was built with.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnotra.ui.contact.ContactListViewActivity;

public class ContactUpdateReceiver3 extends BroadcastReceiver {

    final ContactListViewActivity activity;
    
    private ContactUpdateReceiver3(ContactListViewActivity activity) {
        super();
        this.activity = activity;
    }
    
    public ContactUpdateReceiver3(ContactListViewActivity activity,
            ContactUpdateReceiver3 obj) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notice_action_update_contacts".equals(intent.getAction())) {
            ContactListViewActivity.callLoadContacts(activity);
        }
    }
}
