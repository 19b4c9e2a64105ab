/*
 * Dialog button handler for ConfirmActivity in which the activity's mode picks the action: mode 0
 * starts a login and mode 1 a logout, each after dismissing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.ConfirmActivity;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   final ConfirmActivity activity;

   public ConfirmDialogClickListener(ConfirmActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      switch(ConfirmActivity.getMode(activity)) {
      case 0:
         dialog.dismiss();
         ConfirmActivity.triggerLogin(activity);
         break;
      case 1:
         dialog.dismiss();
         ConfirmActivity.triggerLogout(activity);
         break;
      // Any other mode does nothing and leaves the dialog open.
      default:
         break;
      }

   }
}
