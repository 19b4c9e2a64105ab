/*
 * Main-thread handler for a ProfileParent profile or avatar update: code 1 opens the loading
 * dialog, 2 closes it with a network-failure toast, and 3 applies the result.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.wxclient.ProfileParent;

public class ProfileParentHandler extends Handler {
   final ProfileParent parent;

   public ProfileParentHandler(ProfileParent profileParent) {
      this.parent = profileParent;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case 1:
         ProfileParent.getLoadingDialog(this.parent).show();
         ProfileParent.getLoadingDialog(this.parent).updateStatusText("开始更新资料...");
         break;
      case 2:
         ProfileParent.getLoadingDialog(this.parent).dismiss();
         UIUtil.showShortToast(this.parent, "更新资料失败，请检查网络");
         break;
      case 3:
         ProfileParent.getLoadingDialog(this.parent).updateStatusText("更新成功");
         // On success, message.obj is read as the new icon URL. A null or empty value skips the
         // avatar update, but the handler still toasts, broadcasts and dismisses the dialog.
         String iconUrl = (String)message.obj;
         if(iconUrl != null && iconUrl.length() > 0) {
            // The adapter row and the saved icon are both keyed by the upload target, which
            // ProfileParentItemClickListener sets to the tapped row's label.
            ProfileParent.getStudentAdapter(this.parent).updateAvatar(ProfileParent.getUploadTarget(this.parent), iconUrl);
            WelnotraApplication.getCurrentApplicationMyself().saveUserIcon(ProfileParent.getUploadTarget(this.parent), iconUrl);
         }

         UIUtil.showShortToast(this.parent, "更新成功");
         // The "updateUserInfForUI" broadcast lets other receivers refresh user info.
         Intent intent = new Intent("updateUserInfForUI");
         this.parent.sendBroadcast(intent);
         ProfileParent.getLoadingDialog(this.parent).dismiss();
      }

   }
}
