/*
 * Base for screens with a sliding side menu. onCreate places a MenuFragment behind the content,
 * tunes the SlidingMenu, and replaces the action bar with a custom view. That view holds a menu
 * toggle, a title text and a container for one right-side action. setTitleText,
 * setRightActionButton and removeRightActionButton depend on views found in onCreate, so they must
 * be called after it.
 */
package com.welnotra.ui.wxclient;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.welnotra.R;
import com.welnotra.ui.wxclient.fragments.MenuFragment;

import unnamed.ToggleClickListener;

public class BaseActivity extends SlidingFragmentActivity {

	protected MenuFragment mFrag;
	private TextView titleView;
	private ViewGroup rightActionContainer;

	/**
	 * titleRes is ignored; nothing in the class reads it.
	 */
	public BaseActivity(int titleRes) {

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBehindContentView(R.layout.menu_frame);
		// On a fresh start a new menu fragment is added. After recreation the fragment manager has
		// already restored it, so the existing instance is looked up instead of adding a second
		// one.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			mFrag = new MenuFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = (MenuFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}

		// customize the sliding menu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// A scale of 0 keeps the menu behind the content still while the content slides over it.
		sm.setBehindScrollScale(0.0f);

		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		View v = LayoutInflater.from(this).inflate(
				R.layout.action_bar_title, null);
		actionbar.setCustomView(v);

		ViewGroup toggleContainer = (ViewGroup) v
				.findViewById(R.id.button_toggle);
		toggleContainer.setOnClickListener(new ToggleClickListener(this));

		titleView = (TextView) v.findViewById(R.id.action_bar_title);
		rightActionContainer = (ViewGroup) v.findViewById(R.id.action_bar_right);
	}
	
	public void reCreateMenu(){
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		mFrag = new MenuFragment();
		t.replace(R.id.menu_frame, mFrag);
		// commitAllowingStateLoss lets the menu be rebuilt even after the activity state has been
		// saved, where a plain commit would throw.
		t.commitAllowingStateLoss();
	}

	public void removeRightActionButton() {
		rightActionContainer.removeAllViews();
		// INVISIBLE, unlike GONE, keeps the container's space in the bar layout.
		rightActionContainer.setVisibility(View.INVISIBLE);
	}

	public void setRightActionButton(View realAction) {
		// Any previous action view is removed first, so the container never holds more than the
		// one view passed in.
		rightActionContainer.removeAllViews();
		rightActionContainer.addView(realAction);
		rightActionContainer.setVisibility(View.VISIBLE);
	}

	public void setTitleText(String title) {
		this.titleView.setText(title);
	}
}
