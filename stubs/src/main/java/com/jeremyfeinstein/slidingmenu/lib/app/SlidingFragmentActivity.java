// Stand-in for the SlidingMenu library's SlidingFragmentActivity (own code, written from its callers): a
// support-v4 FragmentActivity whose window is a SlidingMenu; setContentView fills the content under the title
// area, setBehindContentView the menu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Unlike the library's SlidingFragmentActivity, this does not catch the Back key, so pressing Back
 * while the menu is open does not close the menu.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingActivityHelper mHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SlidingActivityHelper(this);
		mHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mHelper.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		mHelper.setContentView(v, params);
	}

	public void setBehindContentView(int layoutResID) {
		mHelper.setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return mHelper.getSlidingMenu();
	}

	public ActionBar getSupportActionBar() {
		return mHelper.getSupportActionBar();
	}

	public void toggle() {
		mHelper.toggle();
	}
}
