/*
 * Closes the class-select popup when a touch is released above the top of its content area, which
 * is the region outside that content. Every touch event is consumed because true is always
 * returned.
 */
package unnamed;

import com.welnotra.R;
import android.view.MotionEvent;
import android.view.View;

import com.welnotra.ui.PopupViewClassSelect;

public class PopupViewTouchListener implements View.OnTouchListener {
  final PopupViewClassSelect popupView;

  public PopupViewTouchListener(PopupViewClassSelect popupViewParam)
  {
    popupView = popupViewParam;
  }

  public boolean onTouch(View v, MotionEvent event) {
    int height =popupView.getContentView().findViewById(R.id.select_popup_content).getTop();
    int y=(int) event.getY();
    if(event.getAction()==MotionEvent.ACTION_UP){
      if(y<height){
        popupView.dismiss();
      }
    }
    return true;
  }
}
