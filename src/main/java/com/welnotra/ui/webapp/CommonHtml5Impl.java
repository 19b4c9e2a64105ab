/*
 * Callbacks a web-app host offers its web components: going back, loading-dialog control, the UI
 * handler and background view, title updates, and a retry with credentials after HTTP 401.
 */
package com.welnotra.ui.webapp;

import android.os.Handler;
import android.widget.LinearLayout;

public abstract interface CommonHtml5Impl {
	public abstract boolean back();

	public abstract void dismissLoadingDialog();

	public abstract Handler getUiHandle();

	public abstract LinearLayout getWebViewBackgroup();

	public abstract void hideTitle();

	public abstract void onHttpAuth401(String username, String password);

	public abstract void showLoadingDialog(String str);

	public abstract void updateWebAppTitle(String title);
}
