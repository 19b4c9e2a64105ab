/*
 * Paints the row with the adapter's highlight color on every touch event it receives.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchHighlightListener implements View.OnTouchListener {
   final ClassListAdapter adapter;

   ItemTouchHighlightListener(ClassListAdapter adapter) {
      this.adapter = adapter;
   }

   public boolean onTouch(View view, MotionEvent event) {
      view.setBackgroundColor(this.adapter.highlightColor);
      // Returning false leaves the event unconsumed, so the row's click listener still runs.
      return false;
   }
}
