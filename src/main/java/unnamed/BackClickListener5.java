/*
 * Click listener that calls back() on the CommonHtml5ContainerActivity given at construction, so a
 * view can act as that page's back button.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;

public class BackClickListener5 implements View.OnClickListener {
   final CommonHtml5ContainerActivity activity;

   public BackClickListener5(CommonHtml5ContainerActivity containerActivity) {
      this.activity = containerActivity;
   }

   @Override
   public void onClick(View view) {
      this.activity.back();
   }
}
