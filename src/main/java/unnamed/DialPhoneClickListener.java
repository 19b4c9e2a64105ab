/*
 * Opens the dialer with the number shown in ContactDetail's mobile view already filled in. The
 * DIAL action only shows the number for the user to call, so it needs no call permission.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnotra.ui.ContactDetail;

public class DialPhoneClickListener implements View.OnClickListener {
   final ContactDetail activity;

   public DialPhoneClickListener(ContactDetail activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      String url = "tel:" + ContactDetail.getMobileView(activity).getText().toString();
      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
      activity.startActivity(intent);
   }
}
