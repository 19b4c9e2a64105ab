/*
 * Closes the ChatInfoEdit screen without setting a result, so the caller receives the default
 * cancelled result.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.ChatInfoEdit;

public class EditCancelListener implements View.OnClickListener {
   final ChatInfoEdit activity;

   public EditCancelListener(ChatInfoEdit editActivity) {
      this.activity = editActivity;
   }

   public void onClick(View v) {
      activity.finish();
   }
}
