/*
 * Drives the page lifecycle of a WebView for an HTML5 screen, using the shared CommonHtml5Impl to
 * show a loading dialog when a page starts and hide it when the page finishes or fails. Network
 * images are blocked while a page loads and unblocked when it finishes. A finished page hides the
 * background view and shows the WebView. HTTP auth requests get the stored user credentials only
 * from the default web app host.
 */
package com.welnotra.html5.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.webapp.CommonHtml5Impl;

public class CommonWebViewClient extends WebViewClient{
	
	/**
	 * 是否是第一次访问
	 */
	public boolean isFirstPage = true;
	private boolean pageLoading = false;
	private Activity activity;
	
	private CommonHtml5Impl html5Impl;
	
	public CommonWebViewClient(Activity activity,CommonHtml5Impl html5Impl){
		this.activity=activity;
		this.html5Impl=html5Impl;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		
		html5Impl.dismissLoadingDialog();
		
		// Turns image loading back on after onPageStarted blocked it, so images load once the page
		// itself is done.
		view.getSettings().setBlockNetworkImage(false);
		if (view != null && !pageLoading) {
			
			if (html5Impl.getWebViewBackgroup()!= null) {
				html5Impl.getWebViewBackgroup().setVisibility(View.GONE);
			}

			view.setVisibility(View.VISIBLE);
			// Cleared once a page has finished; the field is public so other code can read it.
			isFirstPage = false;
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		pageLoading = false;
		html5Impl.showLoadingDialog("应用载入中...");
		// Images stay blocked until onPageFinished.
		view.getSettings().setBlockNetworkImage(true);

		super.onPageStarted(view, url, favicon);
		
	}

	

	/*
	 * errorCode, description, failingUrl 参数分别是 错误代码、错误的具体描述、发生错误的连接
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		html5Impl.dismissLoadingDialog();
		UIUtil.showShortToast(activity,"无法载入应用，请检查网络");
		// After a load error the screen navigates back through html5Impl.
		html5Impl.back();
		return;
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
			String host, String realm) {
		String username = WelnotraApplication.getUsersConfig().userId;
		String password = WelnotraApplication.getUsersConfig().userPassword;
		// 只向本应用的 web 服务器提交帐号
		if (!host.equals(Uri.parse(WelnotraApplication.DEFAULT_WEBAPP_URL).getHost())) {
			handler.cancel();
		} else if (username != null && password != null) {
			handler.proceed(username, password);
		} else {
			// With no credentials, the handler is neither given credentials nor cancelled.
			UIUtil.showShortToast(activity,"找不到认证信息，无法打开该应用");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		view.loadUrl(url);
		// Loading the URL here and returning true keeps every navigation inside this WebView.
		return true;
	}



}
