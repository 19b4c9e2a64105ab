/*
 * Touch listener that pans and pinch-zooms the big picture by editing the screen's draw matrix and
 * applying it to the touched ImageView. A touch mode kept on the screen selects the behavior: 1
 * drags, 2 zooms, 0 is idle. Each gesture saves a copy of the matrix, and each move rebuilds from
 * that copy so transforms never pile up.
 */
package unnamed;

import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welnotra.ui.showBigPic;

public class ShowBigPicTouchListener implements View.OnTouchListener {
	final showBigPic pic;

	public ShowBigPicTouchListener(showBigPic pic) {
		super();
		this.pic = pic;
	}

	// 两指之间的距离
	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Uses only pointers 0 and 1, so two pointers must be down. Points (0,0) and (30,40) give
		// 50.
		return FloatMath.sqrt(x * x + y * y);
	}

	// 两指的中点
	private void midpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);

		point.set(x / 2, y / 2);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event reaches the gesture detector before the mode logic runs.
		showBigPic.getGestureDetector(pic).onTouchEvent(event);
		ImageView iv = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 可以移动
			showBigPic.getSavedMatrix(pic).set(showBigPic.getDrawMatrix(pic));
			showBigPic.getStartPoint(pic).set(event.getX(), event.getY());

			showBigPic.setTouchMode(pic, 1);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// 可以缩放
			showBigPic.setScale(pic, distance(event));

			// A starting finger gap of 10 or less is too small to divide by, so no zoom begins.
			if (showBigPic.getScale(pic) > 10f) {
				// 保存图片当前的状态
				showBigPic.getSavedMatrix(pic).set(showBigPic.getDrawMatrix(pic));

				midpoint(showBigPic.getMidPoint(pic), event);
				showBigPic.setTouchMode(pic, 2);
			}
			break;
		case MotionEvent.ACTION_UP:
			// 重设图片到适合屏幕中心
			if (showBigPic.getTouchMode(pic) == 1) {
				showBigPic.fitImageBoundsOf(pic);
			}
		// ACTION_UP has no break and falls through here, so lifting the last finger also resets
		// the mode to 0.
		case MotionEvent.ACTION_POINTER_UP:
			// 不能移动缩放
			showBigPic.setTouchMode(pic, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			// 处理图片移动
			if (showBigPic.getTouchMode(pic) == 1) {
				showBigPic.getDrawMatrix(pic).set(showBigPic.getSavedMatrix(pic));

				showBigPic.getDrawMatrix(pic).postTranslate(
						event.getX() - showBigPic.getStartPoint(pic).x, event.getY()
								- showBigPic.getStartPoint(pic).y);
			} 
			// 处理图片缩放
			else if (showBigPic.getTouchMode(pic) == 2) {
				float newDist = distance(event);
				if (newDist > 10f) {
					// 重设置缩放比例
					float tScale = newDist / showBigPic.getScale(pic);
					// When canZoomOutOf rejects the factor, the matrix keeps its previous state.
					if (showBigPic.canZoomOutOf(pic, tScale)) {
						showBigPic.getDrawMatrix(pic).set(showBigPic.getSavedMatrix(pic));
						showBigPic.getDrawMatrix(pic).postScale(tScale, tScale,
								showBigPic.getMidPoint(pic).x, showBigPic.getMidPoint(pic).y);
					}
				}
			}
			break;
		}
		// 设置图片状态
		iv.setImageMatrix(showBigPic.getDrawMatrix(pic));
		// Returning true consumes every event, so this listener keeps receiving the rest of the
		// gesture.
		return true;
	}
	
}
