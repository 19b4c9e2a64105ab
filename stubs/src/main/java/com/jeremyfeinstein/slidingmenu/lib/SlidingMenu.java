// Stand-in for the SlidingMenu library's SlidingMenu view (own code, written from its callers): a menu behind
// the content; showing the menu slides the content to the right, showing the content slides it back, toggle
// switches. A sideways swipe on the content does the same (anywhere in TOUCHMODE_FULLSCREEN, else from the left
// margin). There is no secondary menu here.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import unnamed.LayerTypeRunnable;
import unnamed.SlidingMenuPageChangeListener;

public class SlidingMenu extends RelativeLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private final CustomViewBehind mViewBehind;
	private final CustomViewAbove mViewAbove;
	private OnOpenListener mOpenListener;
	private OnCloseListener mCloseListener;
	private Drawable mShadowDrawable;
	private int mShadowWidth;
	private int mBehindOffset;
	private float mFadeDegree;
	private float mScrollScale = 0.33f;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private float mDownX, mDownY;
	private boolean mSwipeAllowed;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewBehind = new CustomViewBehind(context);
		mViewAbove = new CustomViewAbove(context, mViewBehind);
		addView(mViewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mViewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewAbove.mOnPageChangeListener = new SlidingMenuPageChangeListener(this);
		mViewAbove.setCurrentItem(1);
	}

	/**
	 * No method in this stub ever sets mOpenListener or mCloseListener, so this accessor and b
	 * always give null. The library's SlidingMenu sets them through setOnOpenListener and
	 * setOnCloseListener.
	 */
	public static OnOpenListener a(SlidingMenu menu) {
		return menu.mOpenListener;
	}

	public static OnCloseListener b(SlidingMenu menu) {
		return menu.mCloseListener;
	}

	public void setContent(View v) {
		mViewAbove.setContent(v);
	}

	public View getContent() {
		return mViewAbove.getContent();
	}

	public void setMenu(View v) {
		mViewBehind.setContent(v);
	}

	public View getMenu() {
		return mViewBehind.getContent();
	}

	public View getSecondaryMenu() {
		return null;
	}

	public boolean isMenuShowing() {
		return mViewAbove.getCurrentItem() == 0;
	}

	public void showMenu(boolean animate) {
		moveTo(0, animate);
	}

	/** There is no secondary menu: shows the content. */
	public void showSecondaryMenu(boolean animate) {
		// The library's SlidingMenu instead slides the content to the left to show a secondary
		// menu on the right.
		moveTo(1, animate);
	}

	public void showContent(boolean animate) {
		moveTo(1, animate);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent(true);
		} else {
			showMenu(true);
		}
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getContext().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelOffset(resId);
		mViewBehind.setPadding(0, 0, mBehindOffset, 0);
		slideTo(isMenuShowing() ? behindWidth() : 0);
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * The library also has TOUCHMODE_NONE, which turns off swiping on the content. Here any mode
	 * other than TOUCHMODE_FULLSCREEN acts as TOUCHMODE_MARGIN.
	 */
	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public void setBehindScrollScale(float scale) {
		mScrollScale = scale;
	}

	private int behindWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void moveTo(int item, boolean animate) {
		boolean changed = mViewAbove.getCurrentItem() != item;
		mViewAbove.setCurrentItem(item);
		float target = item == 0 ? behindWidth() : 0;
		mViewAbove.animate().cancel();
		if (!animate || !changed || getMenu() == null || getContent() == null) {
			slideTo(target);
			return;
		}
		mViewAbove.animate().translationX(target)
				.setUpdateListener(animation -> slideTo(mViewAbove.getTranslationX()))
				.withStartAction(new LayerTypeRunnable(this, View.LAYER_TYPE_HARDWARE))
				.withEndAction(new LayerTypeRunnable(this, View.LAYER_TYPE_NONE)).start();
	}

	private void slideTo(float x) {
		int w = behindWidth();
		float open = w > 0 ? x / w : (isMenuShowing() ? 1f : 0f);
		mViewAbove.setTranslationX(x);
		mViewBehind.setTranslationX(-(1f - open) * w * mScrollScale);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		slideTo(isMenuShowing() ? behindWidth() : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			float left = mViewAbove.getTranslationX();
			float margin = 48 * getResources().getDisplayMetrics().density;
			mSwipeAllowed = isMenuShowing() ? x >= left
					: (mTouchMode == TOUCHMODE_FULLSCREEN || x - left <= margin);
			// a tap on the content beside the open menu closes the menu
			return isMenuShowing() && x >= left;
		case MotionEvent.ACTION_MOVE:
			float dx = x - mDownX;
			// In the library the content follows the finger during a drag and settles by position
			// and speed on release. Here a swipe only starts the animated open or close once it
			// passes the touch slop.
			if (mSwipeAllowed && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& Math.abs(dx) > Math.abs(y - mDownY)) {
				if (dx > 0 && !isMenuShowing()) {
					showMenu(true);
				} else if (dx < 0 && isMenuShowing()) {
					showContent(true);
				}
				mSwipeAllowed = false;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			onInterceptTouchEvent(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isMenuShowing() && mSwipeAllowed) {
			showContent(true);
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float left = mViewAbove.getTranslationX();
		int w = behindWidth();
		if (left <= 0 || w == 0) {
			return;
		}
		if (mFadeDegree > 0) {
			// darkens the menu while it is still partly covered
			int alpha = (int) (255 * mFadeDegree * (1f - left / w));
			canvas.save();
			canvas.clipRect(0, 0, left, getHeight());
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		if (mShadowDrawable != null && mShadowWidth > 0) {
			mShadowDrawable.setBounds((int) left - mShadowWidth, 0, (int) left, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}
}
