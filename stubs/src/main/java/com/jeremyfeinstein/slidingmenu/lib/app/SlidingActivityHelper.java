// Stand-in for the SlidingMenu library's SlidingActivityHelper (own code, written from its callers): puts a
// SlidingMenu into the activity's window, whose content is the title area (ActionBar) above the activity's own
// content, and keeps whether the menu was open across a re-creation.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import unnamed.ShowMenuRunnable;

public class SlidingActivityHelper {
	private static final String KEY_OPEN = "SlidingActivityHelper.open";

	private final Activity mActivity;
	private final SlidingMenu mSlidingMenu;
	private final ActionBar mActionBar;
	private final FrameLayout mContentFrame;

	public SlidingActivityHelper(Activity activity) {
		mActivity = activity;
		mSlidingMenu = new SlidingMenu(activity);
		LinearLayout above = new LinearLayout(activity);
		above.setOrientation(LinearLayout.VERTICAL);
		// the content is opaque (the window's background), so the menu behind it shows only where it slides aside
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		above.setBackground(a.getDrawable(0));
		a.recycle();
		LinearLayout titleArea = new LinearLayout(activity);
		above.addView(titleArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mContentFrame = new FrameLayout(activity);
		above.addView(mContentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		mActionBar = new ActionBar(activity, titleArea);
		mSlidingMenu.setContent(above);
	}

	public static SlidingMenu a(SlidingActivityHelper helper) {
		return helper.mSlidingMenu;
	}

	public void onCreate(Bundle savedInstanceState) {
		mActivity.getWindow().setContentView(mSlidingMenu);
	}

	public void onPostCreate(Bundle savedInstanceState) {
		// The library throws IllegalStateException here when the content or the menu view was
		// never set. This stub checks nothing and only restores the saved open state.
		if (savedInstanceState != null) {
			mSlidingMenu.post(new ShowMenuRunnable(this, savedInstanceState.getBoolean(KEY_OPEN), false));
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		// Only the open flag is saved. The library also saves whether the secondary menu was
		// showing.
		outState.putBoolean(KEY_OPEN, mSlidingMenu.isMenuShowing());
	}

	public void setContentView(View v, ViewGroup.LayoutParams params) {
		mContentFrame.removeAllViews();
		mContentFrame.addView(v, params);
	}

	public void setBehindContentView(View v) {
		mSlidingMenu.setMenu(v);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public ActionBar getSupportActionBar() {
		return mActionBar;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}
}
