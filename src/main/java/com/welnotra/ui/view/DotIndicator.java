/*
 * Draws a horizontal row of page dots. init rebuilds the children as one ImageView per page and
 * remembers the two image resources. select then swaps every child's image between those
 * resources, so select has nothing to paint until init has run.
 */
package com.welnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 分页圆点指示器：init 建立 count 个圆点，select 高亮当前页
 */
public class DotIndicator extends LinearLayout {

	private int normalRes;
	private int selectedRes;
	private int selected = 0;

	public DotIndicator(Context context) {
		super(context);
	}

	public DotIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int normalRes, int selectedRes, int count) {
		this.normalRes = normalRes;
		this.selectedRes = selectedRes;
		removeAllViews();
		// Converts 3dp to pixels. At density 2.0, for example, each dot gets 6px on its left and
		// right.
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		// The dots are added without an image, so this call paints all of them. With count 0 it
		// returns without effect, because there is no child at position 0.
		select(0);
	}

	public void select(int position) {
		// An out-of-range position is ignored, and the previous selection stays as it was.
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		selected = position;
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == selected ? selectedRes : normalRes);
		}
	}
}
