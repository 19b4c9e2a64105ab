/*
 * Moves a Gallery at most one page per fling. onFling ignores both velocities and replays the
 * gesture as a single D-pad key press, so a fling turns exactly one page.
 */
package com.welnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 分页式 Gallery：一次滑动只翻一页（表情页、模板页）
 */
@SuppressWarnings("deprecation")
public class AdGallery extends Gallery {

	public AdGallery(Context context) {
		super(context);
	}

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The direction comes only from where the gesture ended relative to where it began. A
		// finger moving right maps to DPAD_LEFT (previous page); equal x positions count as
		// DPAD_RIGHT.
		int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}
}
