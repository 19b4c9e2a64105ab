/*
 * Shows a student growth-archive web page in a WebView, picking the page by the signed-in user's
 * role: teachers get a student list keyed by teacher and school, others get one student's archive
 * with optional school, class and icon parameters. onCreate builds mCurrentWebAppUrl, registers a
 * broadcast receiver and creates the WebView once. Each newly inflated layout then re-hosts that
 * same WebView, so its history survives view recreation. Pages are requested with a Basic
 * Authorization header built from the stored user id and password. The CommonHtml5Impl methods let
 * the page drive the loading dialog, the title and back navigation.
 */
package com.welnotra.ui.wxclient.fragments;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.Student;
import com.welnotra.html5.components.CommonWebAppNativeModule;
import com.welnotra.html5.components.CommonWebChromeClient;
import com.welnotra.html5.components.CommonWebView;
import com.welnotra.html5.components.CommonWebViewClient;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.webapp.CommonHtml5Impl;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.GrowthfilesSceneReceiver;
import unnamed.GrowthfilesTouchListener;

public class GrowthfilesFragment extends Fragment implements CommonHtml5Impl{

	/**
	 * Set only in onCreate within this class; loadWebPage and onHttpAuth401 both request this
	 * address.
	 */
	public String mCurrentWebAppUrl;

	//成长档案教师端地址
	private String studentListUrl = WelnotraApplication.DEFAULT_WEBAPP_URL+"/mobile/student/list?";
	//成长档案家长端地址
	private String studentArchivesUrl = WelnotraApplication.DEFAULT_WEBAPP_URL+"/mobile/student/studentarchives?";

	public CommonWebView webView = null;
	private ViewGroup webViewContainer;
	protected LinearLayout webViewBackgroup = null;
	protected Handler uiHandle = new Handler();
	private LoadingDialog loadingDialog = null;

	private WelnotraClient welnotraClient;

	private String title;

	private GrowthfilesSceneReceiver userSceneReceiver;

	/**
	 * Form-encodes a query value as UTF-8, so a space becomes '+' and non-ASCII characters become
	 * %XX escapes; for example "Class 3" turns into "Class+3". On UnsupportedEncodingException the
	 * input is returned unchanged.
	 */
	private String encodeUrl(String url) {
		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * The header is "Basic " plus Base64 of "userId:password"; String.valueOf and append render a
	 * null id or password as "null". With an empty back/forward list (index -1) the URL is
	 * requested with that header. Otherwise the existing history is kept and goBackOrForward is
	 * called with the current index instead of a fresh load.
	 */
	private void loadWebPage() {

		String userId = WelnotraApplication.getUsersConfig().userId;
		String password = WelnotraApplication.getUsersConfig().userPassword;

		Map<String, String> headers = new HashMap<String, String>();
		headers.put(
				"Authorization",
				"Basic "
						+ Base64.encode(new StringBuilder(String.valueOf(userId)).append(":")
								.append(password).toString()));

		WebBackForwardList list = webView.copyBackForwardList();
		int index = list.getCurrentIndex();
		if (index == -1) {
			webView.loadUrl(mCurrentWebAppUrl,headers);
		}else{
			webView.goBackOrForward(index);
		}
		
	}

	/**
	 * Puts the WebView made in onCreate into the freshly inflated frag_insight container and keeps
	 * the background layout for getWebViewBackgroup, which returns null until this has run.
	 */
	private void attachWebView(View v) {
		webViewContainer = (ViewGroup) v
				.findViewById(R.id.FragInsightWebViewContainer);
		webViewContainer.addView(webView);
		webViewBackgroup = (LinearLayout) v
				.findViewById(R.id.FragInsightbackground);
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must be a WelnotraClient or this cast throws. It has to run before
		// onCreate, which uses welnotraClient for the receiver, dialog and WebView.
		welnotraClient = (WelnotraClient) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		String schoolName;
		String protalUrl;
		// Teacher branch: userId and schoolId are appended as they are and only schoolName is
		// encoded. For example, id 7 and school 3 give
		// ".../mobile/student/list?teacherId=7&schoolId=3", followed by "&schoolName=..." when a
		// school name exists.
		if (WelnotraApplication.getUsersConfig().userType == UserType.teacher.getCode()) {
			String userId = WelnotraApplication.getUsersConfig().userId;
			schoolName = WelnotraApplication.getUsersConfig().getSchoolName();
			protalUrl = new StringBuilder(studentListUrl).append("teacherId=")
					.append(userId).append("&schoolId=")
					.append(WelnotraApplication.getUsersConfig().getSchoolId())
					.toString();
			
			mCurrentWebAppUrl = protalUrl;
			if (schoolName != null) {
				mCurrentWebAppUrl = new StringBuilder(mCurrentWebAppUrl)
						.append("&schoolName=").append(encodeUrl(schoolName))
						.toString();
			}
			
		} else {
			// Parent branch: the current student is looked up and studentId is always encoded;
			// schoolName, className and studentIcon are appended in that order, each only when
			// non-null.
			Student mStudent = WelnotraApplication.getUsersConfig().findStudent(WelnotraApplication.getCurStudentId());
			String studentId = mStudent.userId;
			schoolName = mStudent.schoolName;
			String className = mStudent.className;
			String studentIcon = mStudent.userIcon;

			protalUrl = new StringBuilder(studentArchivesUrl).append("studentId=")
					.append(encodeUrl(studentId)).toString();

			mCurrentWebAppUrl = protalUrl;

			if (schoolName != null) {
				mCurrentWebAppUrl = new StringBuilder(mCurrentWebAppUrl)
						.append("&schoolName=").append(encodeUrl(schoolName))
						.toString();
			}
			if (className != null) {
				mCurrentWebAppUrl = new StringBuilder(mCurrentWebAppUrl)
						.append("&className=").append(encodeUrl(className))
						.toString();
			}
			if (studentIcon != null) {
				mCurrentWebAppUrl = new StringBuilder(mCurrentWebAppUrl)
						.append("&studentIcon=").append(encodeUrl(studentIcon))
						.toString();
			}
		}
		
		// Registered on the host activity for the "on_user_scenes_switch" action and unregistered
		// in onDestroy, so the two calls must stay paired.
		userSceneReceiver = new GrowthfilesSceneReceiver(this);
		IntentFilter intentFilter = new IntentFilter("on_user_scenes_switch");
		welnotraClient.registerReceiver(userSceneReceiver, intentFilter);

		loadingDialog = new LoadingDialog(welnotraClient,
				R.style.NobackgroundDialog);
		// The WebView is built here, before any view exists, so it and its page history outlive
		// each onCreateView cycle.
		initWebView();
		super.onCreate(savedInstanceState);
	}

	public void initWebView() {
		webView = new CommonWebView(welnotraClient);

		LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewLayoutParams);
		configureWebView();
		// Exposes CommonWebAppNativeModule to page scripts under the name WelnotraModule; scripts
		// can reach it only because configureWebView has turned JavaScript on.
		webView.addJavascriptInterface(new CommonWebAppNativeModule(welnotraClient,
				welnotraClient), "WelnotraModule");
		webView.setBackgroundResource(R.drawable.fragment_window_style_no_shadow);
		webView.setWebViewClient(new CommonWebViewClient(welnotraClient,
				welnotraClient));
		webView.setWebChromeClient(new CommonWebChromeClient(welnotraClient));
		webView.setOnTouchListener(new GrowthfilesTouchListener(this));
	}

	private void configureWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// LOAD_NO_CACHE makes every load go to the network instead of reusing cached copies of the
		// pages.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same WebView is reused across views, and a view can have only one parent. It is
		// therefore detached from the previous container before onViewCreated adds it to the new
		// one; otherwise addView would throw.
		if (webViewContainer != null) {
			webViewContainer.removeAllViews();
		}
		ViewGroup fragView = (ViewGroup) inflater.inflate(
				R.layout.frag_insight, null);

		return fragView;

	}

	@Override
	public void onDestroy() {
		// Matches the registerReceiver in onCreate; after destroy the WebView must not be used
		// again.
		welnotraClient.unregisterReceiver(userSceneReceiver);

		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Showing the fragment restores the stored title and loads or restores the page; hiding
		// only reaches super. This is the only caller of loadWebPage in this class.
		refreshTitle(hidden);

		if (!hidden)
			loadWebPage();

		super.onHiddenChanged(hidden);
	}

	private void refreshTitle(boolean hidden) {
		if (!hidden) {
			// title stays null until the page reports one through updateWebAppTitle.
			welnotraClient.setTitleText(title);
		}
	}

	@Override
	public void onHttpAuth401(String username, String password) {

		// The Authorization value is built from the user name and password passed in.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(
				"Authorization",
				"Basic "
						+ Base64.encode(new StringBuilder(String.valueOf(username)).append(":")
								.append(password).toString()));
		webView.loadUrl(mCurrentWebAppUrl, headers);
		webView.requestFocus();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the dialog so it is not left over the paused screen; the MobclickAgent pause call
		// pairs with the one in onResume.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		MobclickAgent.onPause(welnotraClient);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(welnotraClient);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Only attaches and focuses the WebView; the page itself is requested when onHiddenChanged
		// reports the fragment as shown.
		attachWebView(view);
		webView.requestFocus();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public boolean back() {
		// Returns true when the press was used to step back in WebView history, and false when
		// there is no earlier page, leaving the caller to handle it.
		boolean backFlag = false;
		if (webView.canGoBack()) {
			backFlag = true;
			webView.goBack();
		}
		return backFlag;
	}

	@Override
	public Handler getUiHandle() {
		return uiHandle;
	}

	@Override
	public void showLoadingDialog(String msg) {
		// The dialog is shown first and its status text is then set to msg.
		loadingDialog.show();
		loadingDialog.updateStatusText(msg);

	}

	@Override
	public void dismissLoadingDialog() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void updateWebAppTitle(String title) {
		this.title = title;
		welnotraClient.setTitleText(title);
	}

	@Override
	public LinearLayout getWebViewBackgroup() {
		return webViewBackgroup;
	}

	@Override
	public void hideTitle() {
		
	}

}
