/*
 * Adds nothing to the base MyGridView; it only re-exposes the base class's two constructors in
 * this package.
 */
package com.welnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表情面板里的不滚动 GridView（与 ui.base.MyGridView 相同）
 */
public class MyGridView extends com.welnotra.ui.base.MyGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
