package com.welnotra.ui.wxclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;

public class WelnotraClient$WelnotraBroadcastReceiver extends BroadcastReceiver
{

	public static final String SET_HOMEPAGE_TAG = "setHomePageTag";
	public static final String SET_MSG_TAG = "setMsgTag";

	final WelnotraClient client;

	public WelnotraClient$WelnotraBroadcastReceiver(WelnotraClient client)
	{
		super();
		this.client = client;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// 新消息类广播在这里不做处理
		if (!action.equals("chatMessageHandler")
				&& !action.equals("receiverHomeWork")
				&& !action.equals("groupMessageHandler")
				&& !action.equals("groupChat")
				&& (WelnotraApplication.getUserType() != UserRole.UserType.patriarch.getCode() || !action
				.equals("addAssessment"))) {
			if (action.equals("RefresHomePageNewMsg")) {
				WelnotraClient.loadSessionsOf(client, WelnotraApplication.getTargetId());
			} else if (action.equals("on_user_scenes_switch")) {
				WelnotraClient.reloadPagesOf(client, true);
			} else if (action.equals("USER_KICKOUTED")) {
				Toast.makeText(context, (new StringBuilder()).append("您的")
						.append(WelnotraApplication.APPNAME)
						.append("账号已被其他设备登录,").toString(), Toast.LENGTH_LONG).show();
				client.showKickedOutDialog();
			} else if (action.equals("CONTACTS_LOADING_PRORESS_ACTION")) {
				String progress = intent
						.getStringExtra("CONTACTS_LOADING_PRORESS");
				if (progress != null) {
					WelnotraClient.getContactsLoadingText(client).setText(
							(new StringBuilder())
							.append("通讯录加载中 ( ")
							.append(progress)
							.append("% )")
							.toString());
				}
			}
		}
	}
}
