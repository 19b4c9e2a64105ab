/*
 * Click listener that asks ProfileTeacher to show its managed dialog with id 1 through
 * Activity.showDialog, which calls onCreateDialog the first time.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.wxclient.ProfileTeacher;

public class ProfileTeacherDialogClickListener implements View.OnClickListener {
   final ProfileTeacher teacher;

   public ProfileTeacherDialogClickListener(ProfileTeacher profileTeacher) {
      this.teacher = profileTeacher;
   }

   @Override
   public void onClick(View view) {
      this.teacher.showDialog(1);
   }
}
