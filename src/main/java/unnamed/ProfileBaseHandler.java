/*
 * Main-thread handler that turns the progress codes of a profile update into UI on ProfileBase,
 * using the codes UpdateUserDataTask sends. Code 1 shows the loading dialog with a starting
 * status. Code 2 dismisses it, toasts ProfileBase.getAccountName and reports failure. Code 3 sets
 * a success status, dismisses the dialog and reports success through onUpdateUserData.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.wxclient.ProfileBase;

public class ProfileBaseHandler extends Handler {
   final ProfileBase profile;

   public ProfileBaseHandler(ProfileBase base) {
      this.profile = base;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         ProfileBase.getLoadingDialog(this.profile).show();
         ProfileBase.getLoadingDialog(this.profile).updateStatusText("开始更新资料...");
         break;
      case 2:
         ProfileBase.getLoadingDialog(this.profile).dismiss();
         UIUtil.showShortToast(this.profile, ProfileBase.getAccountName(this.profile));
         this.profile.onUpdateUserData(false);
         break;
      case 3:
         ProfileBase.getLoadingDialog(this.profile).updateStatusText("更新成功");
         ProfileBase.getLoadingDialog(this.profile).dismiss();
         this.profile.onUpdateUserData(true);
      }

      super.handleMessage(message);
   }
}
