/*
 * Handles a tap on a contact row. It first highlights that row. In select-only mode it returns the
 * contact's user id and name to the caller and finishes. Otherwise it loads the full contact
 * record by id and opens the detail screen with it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.ContactDetail;
import com.welnotra.ui.contact.ContactListViewActivity;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactListViewActivity activity;

    public ContactItemClickListener(ContactListViewActivity contactlistviewactivity){
        activity=contactlistviewactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactListViewActivity.getContactAdapter(activity).setSelectedPosition(position);
        // Invalidating the data set forces every visible row to rebind, so the adapter's new
        // selected position shows its highlight.
        ContactListViewActivity.getContactAdapter(activity).notifyDataSetInvalidated();

        ContactViewData contactData = (ContactViewData) ContactListViewActivity.getContactAdapter(activity).getItem(position);

        // In select-only mode the caller receives the id and name under the two result keys with
        // RESULT_OK, and this screen closes.
        if(ContactListViewActivity.isSelectOnly(activity)){
            Intent intent = new Intent();
            intent.putExtra(ContactListViewActivity.KEY_SELECT_ONLY_RESULT_TEACHERID, contactData.userID);
            intent.putExtra(ContactListViewActivity.KEY_SELECT_ONLY_RESULT_TEACHER_NAME, contactData.contactName);

            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }else{

            // The contact comes from the DAO by user id. The row's values below are written into
            // that record before it is passed on.
            UserInfo contact = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(contactData.userID);

            // User ids beginning with the patriarch type code get the row's targetId as the
            // current child and the row's avatar. Every other id gets targetId as the current
            // school.
            if(contactData.userID.startsWith(String.valueOf(UserType.patriarch.getCode()))){
                contact.curChildId = contactData.targetId;
                contact.userIcon = contactData.contactAvatar;
            }else{
                contact.curSchoolId = contactData.targetId;
            }

            Intent intent = new Intent(activity.context, ContactDetail.class);
            Bundle bundle = new Bundle();
            // The detail screen receives this list's class id along with the serialized contact
            // record.
            bundle.putString("bundle_key_ui_address_classid", ContactListViewActivity.getClassId(activity));
            bundle.putSerializable("contactData",contact);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.push_left_out);
        }
    }
}
