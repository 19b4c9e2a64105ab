/*
 * Adds no behaviour; the themed constructor passes straight to LodingDialogView, which does all
 * the work.
 */
package com.welnotra.ui.dialog;

import android.content.Context;

import com.welnotra.ui.LodingDialogView;

/**
 * 加载中对话框：布局 loading_dialog，状态文字可更新（updateStatusText 须在 show 之后调用）
 */
public class LoadingDialog extends LodingDialogView {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
}
