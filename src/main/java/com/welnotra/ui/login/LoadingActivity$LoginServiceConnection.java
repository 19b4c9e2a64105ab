/*
 * Links the service bind in LoadingActivity to login: once the service connects, it starts a
 * LoginTask with the activity's application object and the user name and password read in
 * onCreate.
 */
package com.welnotra.ui.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import unnamed.LoginTask;

//登录任务的服务
public class LoadingActivity$LoginServiceConnection implements ServiceConnection {

	final LoadingActivity activity;

	public LoadingActivity$LoginServiceConnection(LoadingActivity ctx) {
		this.activity = ctx;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// New login
		LoginTask loginTask = new LoginTask(activity, null);
		loginTask.setWxApp(LoadingActivity.getApp(activity));
		loginTask.execute(activity.userName, activity.password);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}
