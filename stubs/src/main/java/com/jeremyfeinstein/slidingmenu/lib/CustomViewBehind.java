// Stand-in for the SlidingMenu library's view behind the content (own code, written from its callers): holds the
// menu and takes touches only while the menu is open.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CustomViewBehind extends FrameLayout {
	private boolean mChildrenEnabled;

	public CustomViewBehind(Context context) {
		super(context);
	}

	public void setContent(View v) {
		removeAllViews();
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	public void setChildrenEnabled(boolean enabled) {
		mChildrenEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return !mChildrenEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return !mChildrenEnabled;
	}
}
