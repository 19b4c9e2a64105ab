/*
 * Click handler that ends the LogoutConfirm activity with result code -1, Activity.RESULT_OK; the
 * result is set before finish() so the caller receives it.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.wxclient.LogoutConfirm;

public class ConfirmOkListener implements View.OnClickListener {
   final LogoutConfirm confirm;

   public ConfirmOkListener(LogoutConfirm logoutConfirm) {
      this.confirm = logoutConfirm;
   }

   @Override
   public void onClick(View view) {
      this.confirm.setResult(-1);
      this.confirm.finish();
   }
}
