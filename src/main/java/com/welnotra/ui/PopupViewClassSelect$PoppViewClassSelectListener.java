/*
 * Callback that receives the ClassInfo a user taps in the class-selection popup.
 */
package com.welnotra.ui;

import com.welnotra.datainfo.ClassInfo;

/**
	 * 提供listener,设置回调
	 */
	public interface PopupViewClassSelect$PoppViewClassSelectListener{
		public void onSelect(ClassInfo classInfo);
	}
