/*
 * GridView that swallows move gestures and measures itself to the full height of its content, so
 * every row is laid out instead of being clipped to the parent.
 */
package com.welnotra.ui.groupchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class HeadGridView extends GridView {

	public HeadGridView(Context context) {
		super(context);

	}

	public HeadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are reported as handled without reaching the grid, so it never scrolls by
		// itself, while other events such as taps pass through.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size lets the grid lay out all its rows. Shifting by
		// two keeps that size inside the bits a MeasureSpec holds for size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
