/*
 * Shows a short toast with the result of a forgotten-password or account-activation request that
 * arrives as a broadcast with action "forgetPassword" or "requestOrder". Login registers it for
 * both actions in initView and unregisters it in onDestroy.
 */
package com.welnotra.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;

/**
 * 广播接收器：忘记密码或者激活帐号
 */
public class Login$LoginAccountReceiver extends BroadcastReceiver {
	final Login login;

	public Login$LoginAccountReceiver(Login login) {
		super();
		this.login = login;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		BaseData bd = (BaseData) intent.getSerializableExtra("bundle_key_request_data");
		// The extra holds a request object, and its response data supplies the state and error
		// text that choose the message. Any action other than the two known ones shows nothing.
		bd = bd.getResponseData();
		if ("success".equals(bd.getState())) {
			if (action.equals("forgetPassword")) {
				Toast.makeText(this.login.getApplicationContext(), "您的新密码已经通过手机短信发出，请注意查收。", Toast.LENGTH_SHORT).show();
			} else if (action.equals("requestOrder")) {
				Toast.makeText(this.login.getApplicationContext(), "您已激活" + WelnotraApplication.APPNAME + "，请注意查收密码。", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (action.equals("forgetPassword")) {
				Toast.makeText(this.login.getApplicationContext(), String.format("获取密码失败！(%s)", bd.getErrorDesc().toString()), Toast.LENGTH_SHORT).show();
			} else if (action.equals("requestOrder")) {
				Toast.makeText(this.login.getApplicationContext(), String.format("激活失败！(%s)", bd.getErrorDesc().toString()), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
