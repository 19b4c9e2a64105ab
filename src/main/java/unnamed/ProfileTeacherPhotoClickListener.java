/*
 * Click listener that gives ProfileTeacher a new takePhotoView popup each time and shows it at the
 * bottom centre (gravity 81, bottom plus center-horizontal) with no offset.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.takePhotoView;
import com.welnotra.ui.wxclient.ProfileTeacher;

public class ProfileTeacherPhotoClickListener implements View.OnClickListener {
   final ProfileTeacher teacher;

   public ProfileTeacherPhotoClickListener(ProfileTeacher profileTeacher) {
      this.teacher = profileTeacher;
   }

   @Override
   public void onClick(View view) {
      ProfileTeacher.setPhotoDialog(this.teacher, new takePhotoView(this.teacher));
      ProfileTeacher.getPhotoDialog(this.teacher).showAtLocation((View) this.teacher.findViewById(2131362020), 81, 0, 0);
   }
}
