/*
 * Shows the text as a short or long toast; Toast needs a Looper thread, normally the UI thread.
 */
package com.welnotra.ui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 界面提示的共通方法
 */
public class UIUtil {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
