/*
 * Passes each page title that the WebView reports to html5Impl, so the host screen's title follows
 * the loaded page.
 */
package com.welnotra.html5.components;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welnotra.ui.webapp.CommonHtml5Impl;

public class CommonWebChromeClient extends WebChromeClient {
	
	
	private static final String TAG = CommonWebChromeClient.class.getSimpleName();

	private CommonHtml5Impl html5Impl;
	

	

	public CommonWebChromeClient(CommonHtml5Impl html5Impl) {
		
		this.html5Impl=html5Impl;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		html5Impl.updateWebAppTitle(title);
	}

}
