// Stand-in for the SlidingMenu library's content view (own code, written from its callers): holds the activity's
// content and slides it aside to show the menu behind it. Pages: 0 menu shown, 1 content shown.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ContentPageChangeListener;

public class CustomViewAbove extends FrameLayout {
	private final CustomViewBehind mViewBehind;
	private final CustomViewAbove$OnPageChangeListener mInternalPageChangeListener;
	CustomViewAbove$OnPageChangeListener mOnPageChangeListener;
	private int mCurItem = 1;

	public CustomViewAbove(Context context, CustomViewBehind behind) {
		super(context);
		mViewBehind = behind;
		mInternalPageChangeListener = new ContentPageChangeListener(this);
	}

	public static CustomViewBehind a(CustomViewAbove above) {
		return above.mViewBehind;
	}

	public void setContent(View v) {
		removeAllViews();
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	/**
	 * Unlike the library's CustomViewAbove, this only records the page and does not scroll the
	 * content. It also calls onPageSelected even when the page is unchanged, and nothing here ever
	 * calls onPageScrolled.
	 */
	void setCurrentItem(int item) {
		mCurItem = item;
		mInternalPageChangeListener.onPageSelected(item);
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(item);
		}
	}
}
