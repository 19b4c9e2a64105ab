/*
 * A plain GridView subclass that adds only the XML-inflation constructor and no behavior of its
 * own.
 */
package com.welnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 九宫格面板（点击只记日志，见 unnamed.GridPanelClickListener）
 */
public class GridPanel extends GridView {

	public GridPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
