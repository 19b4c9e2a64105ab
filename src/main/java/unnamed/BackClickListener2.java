/*
 * Forwards any click to the held contact-list activity's back() method, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactListViewActivity;

public class BackClickListener2 implements View.OnClickListener {
    final ContactListViewActivity activity;

	public BackClickListener2(ContactListViewActivity a){
        activity=a;
    }
    @Override
	public void onClick(View v) {
		activity.back();
	}
}
