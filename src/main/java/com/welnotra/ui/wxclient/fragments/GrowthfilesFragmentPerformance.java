/*
 * Shows a student growth-archive web page in a WebView and also tracks network state and the case
 * of a parent account with no current student. onCreate records whether the network is available,
 * builds mCurrentWebAppUrl through buildUrl, registers one receiver for both the scene-switch and
 * network-status actions, and creates the WebView once. onViewCreated attaches the WebView and
 * loads the page straight away. If buildUrl found no student, it shows a toast instead and the
 * layout stays without the WebView. Public static methods let code outside the class read or set
 * the network flag, rebuild the URL and reload the page.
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
import android.widget.Toast;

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

import unnamed.PerformanceNetworkReceiver;
import unnamed.PerformanceTouchListener;

public class GrowthfilesFragmentPerformance extends Fragment implements CommonHtml5Impl{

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

	/**
	 * Default title that refreshTitle shows until the page reports its own through
	 * updateWebAppTitle.
	 */
	private String title = "成长档案";//标题

	private PerformanceNetworkReceiver userSceneReceiver;
	/**
	 * Mirrors the last onHiddenChanged value, starting at true; within this class it is only
	 * written, never read.
	 */
	private boolean hidden = true;
	
	/**
	 * Set by buildUrl when a non-teacher has no current student. Nothing here clears it, so once
	 * it is true onViewCreated never attaches or loads the WebView.
	 */
	private boolean noStudentFlag = false;
	
	/**
	 * Set in onCreate when the network is down; afterwards it changes only through
	 * setNetworkUnavailable.
	 */
	private boolean networkUnavailable = false;

	/**
	 * Form-encodes a query value as UTF-8; for example "Class 3" becomes "Class+3". On
	 * UnsupportedEncodingException the input is returned as is.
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
	 * Puts the WebView made in onCreate into the new container and keeps the background layout for
	 * getWebViewBackgroup, which stays null when this is skipped.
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
		welnotraClient = (WelnotraClient) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//判断网络状态
		if(!WelnotraApplication.isNetworkAvailable()){
			// Only records the state; the page is still built and loaded as usual.
			networkUnavailable = true;
		}
		
		// buildUrl sets both mCurrentWebAppUrl and noStudentFlag, and onViewCreated reads both
		// later.
		buildUrl();
		
		userSceneReceiver = new PerformanceNetworkReceiver(this);
		IntentFilter intentFilter = new IntentFilter("on_user_scenes_switch");
		// One receiver instance is registered once for each action; the single unregisterReceiver
		// in onDestroy removes both registrations.
		welnotraClient.registerReceiver(userSceneReceiver, intentFilter);
		IntentFilter intentFilter1 = new IntentFilter("NETWORK_CONNECT_STATUS");
		welnotraClient.registerReceiver(userSceneReceiver, intentFilter1);

		loadingDialog = new LoadingDialog(welnotraClient,
				R.style.NobackgroundDialog);
		initWebView();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Recomputes mCurrentWebAppUrl from the current user config on every call. For teachers,
	 * teacherId and schoolId are appended unencoded and schoolName is encoded when present, as in
	 * "...list?teacherId=7&schoolId=3". For others the student archive URL gets an encoded
	 * studentId, then schoolName, className and studentIcon in that order, each only when
	 * non-null.
	 */
	private void buildUrl(){
		
		String protalUrl;
		if (WelnotraApplication.getUsersConfig().userType == UserType.teacher.getCode()) {
			String userId = WelnotraApplication.getUsersConfig().userId;
			String schoolName = WelnotraApplication.getUsersConfig().getSchoolName();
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
			Student mStudent = WelnotraApplication.getUsersConfig().findStudent(WelnotraApplication.getCurStudentId());
			// Without a student, mCurrentWebAppUrl keeps its previous value (null on the first
			// call) and noStudentFlag stops onViewCreated from loading it.
			if(mStudent!=null){
				String studentId = mStudent.userId;
				String schoolName = mStudent.schoolName;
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
			}else{
				// 没有小孩信息
				noStudentFlag = true;
				// buildUrl runs during onCreate, after onAttach, so welnotraClient is already set
				// for the toast.
				Toast.makeText(welnotraClient, "没有小孩信息！", Toast.LENGTH_LONG)
				.show();
			}
		}
	}

	public void initWebView() {
		webView = new CommonWebView(welnotraClient);

		LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewLayoutParams);
		configureWebView();
		webView.addJavascriptInterface(new CommonWebAppNativeModule(welnotraClient,
				welnotraClient), "WelnotraModule");
		webView.setBackgroundResource(R.drawable.fragment_window_style_no_shadow);
		webView.setWebViewClient(new CommonWebViewClient(welnotraClient,
				welnotraClient));
		webView.setWebChromeClient(new CommonWebChromeClient(welnotraClient));
		webView.setOnTouchListener(new PerformanceTouchListener(this));
	}

	private void configureWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// LOAD_NO_CACHE makes every load go to the network rather than to cached copies.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The WebView outlives each view and can have only one parent, so it is detached here
		// before onViewCreated adds it to the new container.
		if (webViewContainer != null) {
			webViewContainer.removeAllViews();
		}
		ViewGroup fragView = (ViewGroup) inflater.inflate(
				R.layout.frag_insight, null);

		return fragView;

	}

	@Override
	public void onDestroy() {
		// One call removes the receiver for both actions registered in onCreate.
		welnotraClient.unregisterReceiver(userSceneReceiver);

		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only stores the flag and refreshes the title; the page is loaded in onViewCreated or
		// through invokeLoadWebPage, not here.
		this.hidden = hidden;
		refreshTitle(hidden);

		super.onHiddenChanged(hidden);
	}

	private void refreshTitle(boolean hidden) {
		if (!hidden) {
			welnotraClient.setTitleText(title);
		}
	}
	
	/**
	 * Reached in this class only through invokeLoadWebPage. The header is "Basic " plus Base64 of
	 * "userId:password", with a null part rendered as "null". An index of -1 (empty list) or 0
	 * (one entry) requests the URL again with the header; a later index keeps the history and
	 * calls goBackOrForward with it.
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
		if (index <= 0) {
			webView.loadUrl(mCurrentWebAppUrl,headers);
		}else{
			webView.goBackOrForward(index);
		}
		
	}

	@Override
	public void onHttpAuth401(String username, String password) {

		// Uses the user name and password passed in as the credential pair.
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
		// loadingDialog is created in onCreate, so the null check covers a pause before that has
		// happened.
		if (loadingDialog!=null&&loadingDialog.isShowing()) {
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
		// When a URL was built, attaches the WebView and loads it at once with the same header and
		// history rule as loadWebPage, then gives it focus.
		if(!noStudentFlag){
			attachWebView(view);
			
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
			if (index <= 0) {
				webView.loadUrl(mCurrentWebAppUrl,headers);
			}else{
				webView.goBackOrForward(index);
			}
			
			webView.requestFocus();
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public Handler getUiHandle() {
		return uiHandle;
	}

	@Override
	public void showLoadingDialog(String msg) {
		// Does nothing if onCreate has not yet created the dialog.
		if (loadingDialog!=null) {
			loadingDialog.show();
			loadingDialog.updateStatusText(msg);
		}
	}

	@Override
	public void dismissLoadingDialog() {
		if (loadingDialog!=null && loadingDialog.isShowing()) {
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

	@Override
	public boolean back() {
		boolean backFlag = false;
		// Returns true when the press stepped back in WebView history, and false when there is no
		// earlier page to go to.
		if (webView.canGoBack()) {
			backFlag = true;
			webView.goBack();
		}
		return backFlag;
	}

	// 供 unnamed 中的监听类访问本类的成员
	public static boolean isNetworkUnavailable(GrowthfilesFragmentPerformance o) {
		return o.networkUnavailable;
	}

	/**
	 * Overwrites the flag that onCreate set from the network check.
	 */
	public static void setNetworkUnavailable(GrowthfilesFragmentPerformance o, boolean unavailable) {
		o.networkUnavailable = unavailable;
	}

	/**
	 * Rebuilds the URL, which may newly set noStudentFlag and show the toast. It does not reload
	 * anything itself, so invokeLoadWebPage is needed to show the new address.
	 */
	public static void invokeBuildUrl(GrowthfilesFragmentPerformance o) {
		o.buildUrl();
	}

	/**
	 * Needs the WebView created in onCreate; a fresh request happens only while the history index
	 * is at most 0.
	 */
	public static void invokeLoadWebPage(GrowthfilesFragmentPerformance o) {
		o.loadWebPage();
	}
}
