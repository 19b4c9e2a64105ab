/*
 * Main-thread handler for a ProfileTeacher profile update: code 1 shows the loading dialog, 2
 * dismisses it with a network-failure toast, and 3 applies the result and dismisses it.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.wxclient.ProfileTeacher;
import com.welnotra.utils.AccountFile;

public class ProfileTeacherHandler extends Handler {
   final ProfileTeacher teacher;

   public ProfileTeacherHandler(ProfileTeacher profileTeacher) {
      this.teacher = profileTeacher;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case 1:
         ProfileTeacher.getLoadingDialog(this.teacher).show();
         ProfileTeacher.getLoadingDialog(this.teacher).updateStatusText("开始更新资料...");
         break;
      case 2:
         ProfileTeacher.getLoadingDialog(this.teacher).dismiss();
         UIUtil.showShortToast(this.teacher, "更新资料失败，请检查网络");
         break;
      case 3:
         ProfileTeacher.getLoadingDialog(this.teacher).updateStatusText("更新成功");
         // A non-empty URL in message.obj becomes the new avatar. It is shown in the avatar view,
         // saved for the current user id and written to the account file under the current
         // account.
         String iconUrl = (String)message.obj;
         if(iconUrl != null && iconUrl.length() > 0) {
            ProfileTeacher.getAvatarView(this.teacher).setImageURL(iconUrl);
            WelnotraApplication.getCurrentApplicationMyself().saveUserIcon(WelnotraApplication.getUsersConfig().userId, iconUrl);
            AccountFile.changeUserIcon(this.teacher, WelnotraApplication.getUsersConfig().userAccount, iconUrl);
         }

         UIUtil.showShortToast(this.teacher, "更新成功");
         // The broadcast is sent before the dialog is dismissed so other screens can refresh. The
         // toast and the broadcast happen even when there is no new icon.
         Intent intent = new Intent("updateUserInfForUI");
         this.teacher.sendBroadcast(intent);
         ProfileTeacher.getLoadingDialog(this.teacher).dismiss();
      }

   }
}
