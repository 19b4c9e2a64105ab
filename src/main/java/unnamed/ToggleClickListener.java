/*
 * Click listener that calls toggle() on the BaseActivity passed in, so any view can act as that
 * activity's toggle control.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.wxclient.BaseActivity;

public class ToggleClickListener implements View.OnClickListener {
   final BaseActivity activity;

   public ToggleClickListener(BaseActivity baseActivity) {
      this.activity = baseActivity;
   }

   @Override
   public void onClick(View view) {
      this.activity.toggle();
   }
}
