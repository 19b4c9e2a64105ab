/*
 * Gesture listener for the big picture screen in which every callback is a no-op. The boolean
 * handlers return false, reporting the event as not consumed. onLongPress and onShowPress have
 * empty bodies.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welnotra.ui.showBigPic;

// 自定义手势事件
public class ShowBigPicGestureListener implements GestureDetector.OnGestureListener {
	final showBigPic pic;

	public ShowBigPicGestureListener(showBigPic pic) {
		super();
		this.pic = pic;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
}
