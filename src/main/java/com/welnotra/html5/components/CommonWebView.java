/*
 * A WebView that keeps the context it was built with and adds URL helpers, where loadedUrl is only
 * read or reset to null and loading is never set to true.
 */
package com.welnotra.html5.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CommonWebView extends WebView {
	
	private String loadedUrl;
	private Context context;
	
	/**
	 * 页面是否正在加载
	 */
	private boolean loading = false;

	public CommonWebView(Context context) {
		super(context);
		this.context = context;
	}

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public String getLoadedUrl() {
		return loadedUrl;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isSameUrl(String url) {
		if (url != null) {
			// The comparison ignores case and uses the WebView's current URL, and a null argument
			// always gives false.
			return url.equalsIgnoreCase(getUrl());
		}
		return false;
	}

	public void resetLoadedUrl() {
		this.loadedUrl = null;
	}
}
