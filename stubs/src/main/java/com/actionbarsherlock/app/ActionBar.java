// Stand-in for ActionBarSherlock's ActionBar (own code, written from its one caller, BaseActivity): the title
// area at the top of a sliding-menu activity, a row holding the app icon (home), the activity's title and a
// custom view; each setter shows or hides its part.
package com.actionbarsherlock.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar {
	private final ImageView mHome;
	private final TextView mTitle;
	private final FrameLayout mCustom;

	/**
	 * ActionBarSherlock's ActionBar is abstract and is obtained from the activity. This one is
	 * built directly over a row the caller supplies, and it copies the activity's title only once,
	 * here.
	 */
	public ActionBar(Activity activity, LinearLayout titleArea) {
		titleArea.setOrientation(LinearLayout.HORIZONTAL);
		titleArea.setGravity(Gravity.CENTER_VERTICAL);
		mHome = new ImageView(activity);
		mHome.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
		mTitle = new TextView(activity);
		mTitle.setText(activity.getTitle());
		mCustom = new FrameLayout(activity);
		mCustom.setVisibility(View.GONE);
		titleArea.addView(mHome, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		titleArea.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		titleArea.addView(mCustom, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
	}

	public void setDisplayShowCustomEnabled(boolean showCustom) {
		mCustom.setVisibility(showCustom ? View.VISIBLE : View.GONE);
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
		mHome.setVisibility(showHome ? View.VISIBLE : View.GONE);
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		mTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
	}

	public void setCustomView(View view) {
		mCustom.removeAllViews();
		mCustom.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
