/*
 * Double-tap callbacks for a showBigPic. onDoubleTap calls resetImageOf and consumes the gesture.
 * The other two return false, so single taps and the events inside a double tap are not handled
 * here.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welnotra.ui.showBigPic;

/**
 * A double tap puts the picture back to its natural size, centred.
 */
public class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	final showBigPic pic;

	public DoubleTapListener(showBigPic pic) {
		this.pic = pic;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		showBigPic.resetImageOf(pic);
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
}
