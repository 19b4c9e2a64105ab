/*
 * Holds the bound chat service's facade and its XMPP connection adapter for the chat screen,
 * setting both when the service connects and clearing them when it disconnects. Callers treat a
 * null getmConnection() as a lost connection.
 */
package com.welnotra.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.service.aidl.IXmppFacade;

public class ChatActivity$ChatServiceConnection implements ServiceConnection {

	private IXmppFacade xmppFacade;

	private XmppConnectionAdapter connection;

	final ChatActivity activity;

	public ChatActivity$ChatServiceConnection(ChatActivity activity) {
		this.activity = activity;
	}

	public XmppConnectionAdapter getmConnection() {
		return connection;
	}

	public IXmppFacade getmXmppFacade() {
		return xmppFacade;
	}

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder localBinder) {

		// The binder is wrapped with the AIDL stub so calls cross the service boundary.
		this.setmXmppFacade(IXmppFacade.Stub.asInterface(localBinder));
		try {
			this.setmConnection((XmppConnectionAdapter) this
					.getmXmppFacade().getConnectionAdapter());
			// When the link comes up in a point-to-point chat, the conversation is reported as
			// read, using the contact id taken from the session id.
			if (ChatActivity.getMessageType(activity) == MessageType.ptp && this.getmConnection() != null)
				ChatActivity.getSendModule(activity).sendReadedState(this.getmConnection(),
						WelnotraApplication.getContactIdFromSessionId(ChatActivity.getTargetId(activity)),
						ChatActivity.getTargetId(activity));

		} catch (Exception e) {
			// Failures here are only logged, so the screen stays open with whatever connection was
			// set.
			Log.e("WelnotraService", "onServiceConnected error.",
					e);
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {

		// Both references are cleared so sends fail fast with the disconnected toast instead of
		// using a dead adapter.
		this.setmXmppFacade(null);
		this.setmConnection(null);
	}

	public void setmConnection(XmppConnectionAdapter connection) {
		this.connection = connection;
	}

	public void setmXmppFacade(IXmppFacade xmppFacade) {
		this.xmppFacade = xmppFacade;
	}
}
