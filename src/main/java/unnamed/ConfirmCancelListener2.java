/*
 * Click handler that ends the LogoutConfirm activity with result code 0, Activity.RESULT_CANCELED,
 * so its caller sees the logout as declined.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.wxclient.LogoutConfirm;

public class ConfirmCancelListener2 implements View.OnClickListener {
   final LogoutConfirm confirm;

   public ConfirmCancelListener2(LogoutConfirm logoutConfirm) {
      this.confirm = logoutConfirm;
   }

   @Override
   public void onClick(View view) {
      this.confirm.setResult(0);
      this.confirm.finish();
   }
}
