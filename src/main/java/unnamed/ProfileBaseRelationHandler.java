/*
 * Main-thread handler for the codes UpdateUserRelationTask sends. Code 1 opens ProfileBase's
 * loading dialog with a starting status. Code 2 closes it, toasts the text from
 * ProfileBase.getAccountName and calls onUpdateUserRelation(false). Code 3 shows a success status,
 * closes the dialog and calls onUpdateUserRelation(true).
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.wxclient.ProfileBase;

public class ProfileBaseRelationHandler extends Handler {
   final ProfileBase profile;

   public ProfileBaseRelationHandler(ProfileBase base) {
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
         this.profile.onUpdateUserRelation(false);
         break;
      case 3:
         ProfileBase.getLoadingDialog(this.profile).updateStatusText("更新成功");
         ProfileBase.getLoadingDialog(this.profile).dismiss();
         this.profile.onUpdateUserRelation(true);
      }

      super.handleMessage(message);
   }
}
