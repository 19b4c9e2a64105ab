/*
 * Dialog button handler that dismisses the dialog and then finishes ConfirmActivity, so cancelling
 * leaves the screen entirely.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.ConfirmActivity;

public class ConfirmCancelListener implements DialogInterface.OnClickListener {
   final ConfirmActivity activity;

   public ConfirmCancelListener(ConfirmActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.finish();
   }
}
