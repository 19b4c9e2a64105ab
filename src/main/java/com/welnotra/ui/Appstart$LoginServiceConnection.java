/*
 * Connects the bound XMPP service to the splash activity. On connection it either defers to the
 * update check or wraps the binder and starts the login task. On disconnection it only clears the
 * facade.
 */
package com.welnotra.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.service.aidl.IXmppFacade;

import unnamed.AppstartLoginTask;

public class Appstart$LoginServiceConnection implements ServiceConnection {

	final Appstart appstart;

	public Appstart$LoginServiceConnection(Appstart appstart) {
		this.appstart = appstart;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {

		// If the update check starts an upgrade, the facade is left unset and no login task is
		// started.
		if (WelnotraApplication.F_VER_UPGRADE) {
			if (appstart.checkUpdate()) {
				return;
			}
		}

		appstart.xmppFacade = IXmppFacade.Stub.asInterface(service);
		appstart.loginTask = new AppstartLoginTask(appstart);
		appstart.loginTask.execute(appstart.xmppFacade);

	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		appstart.xmppFacade = null;
	}
}
