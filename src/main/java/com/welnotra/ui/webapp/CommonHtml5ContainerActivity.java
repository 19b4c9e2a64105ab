/*
 * Hosts a web app inside a CommonWebView. onCreate reads the start URL from the "web_app_url"
 * extra, creates the loading dialog, and wires up the web view. That wiring enables JavaScript,
 * exposes a native module to scripts as WelnotraModule, and installs view and chrome clients that
 * call back into this activity through CommonHtml5Impl. onStart loads the URL once with an HTTP
 * Basic Authorization header built from the stored user id and password, and onHttpAuth401 reloads
 * it with credentials supplied later. Title bar visibility is kept in titleVisible so the touch
 * listener can read it.
 */
package com.welnotra.ui.webapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.html5.components.CommonWebAppNativeModule;
import com.welnotra.html5.components.CommonWebChromeClient;
import com.welnotra.html5.components.CommonWebView;
import com.welnotra.html5.components.CommonWebViewClient;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.util.Base64;

import java.util.HashMap;
import java.util.Map;

import unnamed.BackClickListener5;
import unnamed.TitleTouchListener;

public class CommonHtml5ContainerActivity extends Activity implements CommonHtml5Impl {

	private static final String TAG = CommonHtml5ContainerActivity.class
			.getSimpleName();
	protected CommonWebView webView = null;
	protected LinearLayout webViewBackgroup = null;

	protected Button buttonBack = null;
	protected RelativeLayout layoutTitle = null;
	protected TextView textTitle = null;
	protected String mCurrentWebAppUrl;

	protected Handler uiHandle = new Handler();
	private LoadingDialog loadingDialog = null;
	private boolean titleVisible = false;
	private boolean startPageLoaded = false;

	/**
	 * Scripts must run for the web app and its native module. LOAD_NO_CACHE makes every load fetch
	 * from the network instead of reusing cached pages.
	 */
	private void configureWebSettings() {
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	// Lets the touch listener read the title state
	public static boolean isTitleVisible(CommonHtml5ContainerActivity activity) {
		return activity.titleVisible;
	}

	/**
	 * Always returns true, so callers treat the back action as handled. The transition plays the
	 * slide-out animation pair as the activity closes.
	 */
	public boolean back() {
		finish();
		overridePendingTransition(R.anim.left_to_right_exit,
				R.anim.right_to_left_enter);
		return true;
	}

	/**
	 * onCreate must have run first, because loadingDialog is null until then.
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	public Handler getUiHandle() {
		return uiHandle;
	}

	public LinearLayout getWebViewBackgroup() {
		return webViewBackgroup;
	}

	@Override
	public void hideTitle() {
		titleVisible = false;
		layoutTitle.setVisibility(View.GONE);
	}

	/**
	 * Must run after setContentView, because every view is looked up by id in that layout. The
	 * activity is passed both as Context and as CommonHtml5Impl to the native module and the view
	 * client, so their callbacks reach the methods of this class.
	 */
	public void initWebView() {
		this.webView = (CommonWebView) findViewById(R.id.web_view);
		this.webViewBackgroup = ((LinearLayout) findViewById(R.id.web_view_backgroup));

		// Set the title view
		this.buttonBack = ((Button) findViewById(R.id.button_back));
		this.buttonBack.setOnClickListener(new BackClickListener5(this));
		this.layoutTitle = ((RelativeLayout) findViewById(R.id.layout_title));
		this.textTitle = ((TextView) findViewById(R.id.text_title));

		configureWebSettings();
		this.webView.addJavascriptInterface(
				new CommonWebAppNativeModule(this, this), "WelnotraModule");
		this.webView.setBackgroundResource(R.drawable.welcome2);
		this.webView.setWebViewClient(new CommonWebViewClient(this, this));
		this.webView.setWebChromeClient(new CommonWebChromeClient(this));
		this.webView.setOnTouchListener(new TitleTouchListener(this));
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_app);
		// Null if the launching intent lacks the extra. onStart and onHttpAuth401 use the value
		// unchanged.
		mCurrentWebAppUrl = getIntent().getStringExtra("web_app_url");
		// Created before initWebView, so web callbacks that show or dismiss the dialog find it
		// ready.
		this.loadingDialog = new LoadingDialog(this, R.style.DialogStyle);
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Halts any page load still in progress once the activity is destroyed.
		this.webView.stopLoading();
	}

	@Override
	public void onHttpAuth401(String username, String password) {
		// Builds the same Basic header as onStart, but from the pair passed in rather than the
		// stored config. For example, username "ab" and password "cd" join to "ab:cd" before
		// encoding. The current app URL is then reloaded with that header.
		HashMap map = new HashMap<String, String>();
		String credentials = Base64.encode(username + ":" + password);
		map.put("Authorization", "Basic " + credentials); // BASIC
		webView.loadUrl(mCurrentWebAppUrl, map);
		webView.requestFocus();
	}

	@Override
	public void onPause() {
		super.onPause();
		// A dialog still up when the activity pauses is dismissed here, so it is gone when the
		// activity returns.
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		// Pairs with the MobclickAgent.onResume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again each time the activity comes back to the foreground. The flag limits
		// the authenticated start-page load to the first start, so returning does not reload the
		// page.
		if (startPageLoaded)
			return;
		startPageLoaded = true;

		// Credentials come from the application-wide user config, not from the intent.
		String username = WelnotraApplication.getUsersConfig().userId;
		String userPasswd = WelnotraApplication.getUsersConfig().userPassword;

		Log.d(TAG, "set webview username : " + username);

		HashMap map = new HashMap<String, String>();
		String credentials = Base64.encode(username + ":" + userPasswd);
		map.put("Authorization", "Basic " + credentials); // BASIC
		webView.loadUrl(mCurrentWebAppUrl, map);
		webView.requestFocus();
	}

	@Override
	public void showLoadingDialog(String str) {
		// Nothing is shown once the activity is finishing. The status text is set after the dialog
		// is shown.
		if (!isFinishing()) {
			this.loadingDialog.show();
			loadingDialog.updateStatusText(str);
		}
	}

	/**
	 * Counterpart of hideTitle: sets the flag read through isTitleVisible and shows the title bar.
	 */
	public void showTitle() {
		titleVisible = true;
		layoutTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void updateWebAppTitle(String title) {
		this.textTitle.setText(title);
		// Only a GONE title is made visible on the first update. An INVISIBLE title stays as it
		// is.
		if (this.textTitle.getVisibility() == View.GONE)
			this.textTitle.setVisibility(View.VISIBLE);
	}
}
