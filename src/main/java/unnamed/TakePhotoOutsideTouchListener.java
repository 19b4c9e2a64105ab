/*
 * Touch listener that dismisses the take-photo popup when a finger lifts above the top edge of one
 * child view, and consumes every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welnotra.ui.takePhotoView;

public class TakePhotoOutsideTouchListener implements View.OnTouchListener {
	final takePhotoView view;

	public TakePhotoOutsideTouchListener(takePhotoView view) {
		super();
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int top = takePhotoView.getPopupView(view).findViewById(2131362195).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// With a child top of 400, a lift at y 350 dismisses and a lift at y 450 does nothing.
			if (y < top) {
				view.dismiss();
			}
		}
		return true;
	}
	
}
