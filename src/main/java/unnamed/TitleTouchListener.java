/*
 * Touch handler for the HTML5 container page: a touch down while the title bar is shown hides the
 * title and consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;

public class TitleTouchListener implements View.OnTouchListener {
   final CommonHtml5ContainerActivity activity;

   public TitleTouchListener(CommonHtml5ContainerActivity containerActivity) {
      this.activity = containerActivity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      boolean handled = false;
      // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Up events request focus for the touched view
      // and return false, so the view still handles the touch itself.
      switch(event.getAction()) {
      case 0:
         if(CommonHtml5ContainerActivity.isTitleVisible(this.activity)) {
            this.activity.hideTitle();
            handled = true;
            break;
         }
         // a touch down without a shown title also takes the focus
      case 1:
         if(!view.hasFocus()) {
            view.requestFocus();
         }
      }

      return handled;
   }
}
