/*
 * Holds the bound service's IXmppFacade and its connection adapter for callers that bind to the
 * service. onServiceConnected converts the binder and fetches the adapter, and
 * onServiceDisconnected clears both, so the getters return null before binding and after the
 * service goes away.
 */
package com.welnotra.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.welnotra.service.aidl.IXmppFacade;

import java.io.Serializable;

public class WelnotraServiceConnection implements 
ServiceConnection, Serializable{

	private static final long serialVersionUID = 1L;
	private IXmppFacade facade;
	private XmppConnectionAdapter connection;
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		facade = IXmppFacade.Stub.asInterface(service);
		try {
			// A failure here, including a failed cast, is only logged; the facade stays set while
			// the connection stays unset.
			connection = (XmppConnectionAdapter)facade.getConnectionAdapter();
		} catch (Exception e) {
			Log.e("WelnotraService", "onServiceConnected error.", e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		facade = null;	
		connection = null;
	}

	public IXmppFacade getmXmppFacade() {
		return facade;
	}

	public void setmXmppFacade(IXmppFacade facade) {
		this.facade = facade;
	}

	public XmppConnectionAdapter getmConnection() {
		return connection;
	}

	public void setmConnection(XmppConnectionAdapter connection) {
		this.connection = connection;
	}
}
