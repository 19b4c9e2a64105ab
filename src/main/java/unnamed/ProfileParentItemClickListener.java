/*
 * Handles a tap on a row in ProfileParent's student list: the row's label is stored as the upload
 * target, and a new takePhotoView popup is shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.ui.takePhotoView;
import com.welnotra.ui.wxclient.ProfileParent;

public class ProfileParentItemClickListener implements AdapterView.OnItemClickListener {
   final ProfileParent parent;

   public ProfileParentItemClickListener(ProfileParent profileParent) {
      this.parent = profileParent;
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      ProfileMenuItem item = (ProfileMenuItem)ProfileParent.getStudentAdapter(this.parent).getItem(position);
      ProfileParent.setUploadTarget(this.parent, item.label);
      ProfileParent.setPhotoView(this.parent, new takePhotoView(this.parent));
      // Gravity 81 is bottom (80) plus center-horizontal (1), so the popup sits at the bottom
      // centre with no offset.
      ProfileParent.getPhotoView(this.parent).showAtLocation((View) this.parent.findViewById(2131362020), 81, 0, 0);
   }
}
