/*
 * Click listener that passes a tap on its view to back() on the ContactDetail activity given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.ContactDetail;

public class BackClickListener implements View.OnClickListener {
   final ContactDetail activity;

   public BackClickListener(ContactDetail activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      activity.back();
   }
}
