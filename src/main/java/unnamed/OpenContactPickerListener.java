/*
 * Opens ContactListViewActivity for a result from the curriculum edit screen, in select-only mode,
 * with the fixed class id "0001" and the whole-school teacher class name. The picked contact
 * returns to the activity's onActivityResult under its request code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.contact.ContactListViewActivity;
import com.welnotra.ui.eduassistant.CurriculumEditActivity;

public class OpenContactPickerListener implements View.OnClickListener {

	final CurriculumEditActivity activity;
	
	public OpenContactPickerListener(CurriculumEditActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ContactListViewActivity.class);
		intent.putExtra("bundle_key_ui_address_classid", "0001");
		intent.putExtra("bundle_key_ui_address_classname", "全校老师");
		intent.putExtra(ContactListViewActivity.KEY_SELECT_ONLY, true);
		activity.startActivityForResult(intent, CurriculumEditActivity.getRequestCode());

	}

}
