/*
 * Exposes native methods to page JavaScript under the name in MODULE_NAME, and each annotated
 * method turns a page call into an app action on the host activity or html5Impl. A page can go
 * back, open the dialer, reset the password, open a point-to-point chat, or play a video with the
 * system player.
 */
package com.welnotra.html5.components;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.service.business.module.SessionManagerBusinessModule;
import com.welnotra.ui.webapp.CommonHtml5Impl;
import com.welnotra.utils.VideoUtil;

public class CommonWebAppNativeModule {

	private static final String TAG = CommonWebAppNativeModule.class.getSimpleName();

	/**
	 * 该JAVASCRIPT 调用的module如外部要用，请给该变量赋值 如:var chat = windows.WelnotraModule;
	 */
	public final static String MODULE_NAME = "WelnotraModule";

	private Activity activity;

	private SessionManagerBusinessModule sessionManagerModule;

	private CommonHtml5Impl html5Impl;

	public CommonWebAppNativeModule(Activity activity, CommonHtml5Impl html5Impl) {

		this.activity = activity;

		this.html5Impl = html5Impl;

		this.sessionManagerModule = new SessionManagerBusinessModule();

	}

	
	

	@JavascriptInterface
	public void doBackApp() {
		// Uses the same html5Impl.back() path that the page client takes when a load fails.
		html5Impl.back();
	}
	
	
	/**
	 * 打开拨号界面
	 */
	@JavascriptInterface
	public void doCall(String telNo) {
		String uri = "tel:" +telNo; 
		// ACTION_DIAL only opens the dialer with the number filled in, and the user still places
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
		activity.startActivity(intent); 
	}

	/**
	 * 修改密码
	 */
	@JavascriptInterface
	public void doChangePassword(String password) {
		Log.i(TAG, "修改密码");

		// The password string from the page goes to the application's resetPassword unchanged.
		WelnotraApplication.getCurrentApplicationMyself().resetPassword(password);

	}
	
	/**
	 * 打开点对点聊天并关闭当前页面
	 * @param sessionID
	 */
	@JavascriptInterface
	public void doChat(String sessionID){
		
		SessionManagerData sessionManagerData = new SessionManagerData();
		sessionManagerData.sessionID = sessionID;
		// Marks the session as point-to-point using that message type's number prefix.
		sessionManagerData.type = MessageType.ptp.getSourceNumberPrefix();
		
		sessionManagerModule.goToChatActivityForPtpFromH5(activity, sessionManagerData, true);
		
		// Finishing the activity after the chat starts closes the web page, so Back does not
		// return to it.
		activity.finish();
		
	}
	
	
	/**
	 * 用系统播放器 播放视频
	 *@param url
	 */
	@JavascriptInterface
	public void doStartVideo(String url){
		
		VideoUtil.startVideo(activity, url);
		
	}

}
