/*
 * Owns the service's single XMPP connection and the account it logs in with. connect builds a
 * connection from the application's configuration and attaches one packet listener for Message
 * packets and one connection-state listener; the same two listeners are reused on every new
 * connection. login connects when needed and then authenticates, and closeConnection detaches both
 * listeners before disconnecting. Methods that change the connection are synchronized on the
 * adapter, while the state checks and sendMsg read the field once without locking. Failures return
 * false and leave their reason in errorMessage.
 */
package com.welnotra.service;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.util.Log;

import asmack.org.jivesoftware.smack.XMPPConnection;
import asmack.org.jivesoftware.smack.XMPPException;
import asmack.org.jivesoftware.smack.filter.PacketTypeFilter;
import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraService;
import com.welnotra.service.aidl.IBeemConnectionListener;
import com.welnotra.service.aidl.IXmppConnection;

import unnamed.XmppConnectionStateListener;
import unnamed.XmppPacketListener;

/**
 * The service's XMPP connection: logs in as the user id with the password hash, hands incoming
 * messages to XmppPacketListener and connection events to XmppConnectionStateListener.
 */
public class XmppConnectionAdapter extends IXmppConnection.Stub {

	private static final String TAG = "XmppConnectionAdapter";
	// 登录资源名，与 MessageBuilder 中的 JID 一致
	private static final String RESOURCE = "android";

	private final WelnotraService service;
	/**
	 * Holds remote IBeemConnectionListener callbacks; RemoteCallbackList drops a callback when its
	 * process dies.
	 */
	private final RemoteCallbackList<IBeemConnectionListener> remoteConnectionListeners = new RemoteCallbackList<IBeemConnectionListener>();
	/**
	 * Built once per adapter and moved to each new connection, so they outlive any single
	 * connection.
	 */
	private final XmppConnectionStateListener connectionListener = new XmppConnectionStateListener(this);
	private final XmppPacketListener packetListener = new XmppPacketListener(this);

	private XMPPConnection connection;
	private String login;
	private String password;
	private String errorMessage;

	private int previousMode;
	private String previousStatus;

	public XmppConnectionAdapter(WelnotraService service, String login, String password) {
		this.service = service;
		this.login = login;
		this.password = password;
	}

	public static RemoteCallbackList<IBeemConnectionListener> getRemoteConnectionListeners(XmppConnectionAdapter adapter) {
		return adapter.remoteConnectionListeners;
	}

	public static Context getContext(XmppConnectionAdapter adapter) {
		return adapter.service;
	}

	public static XMPPConnection getConnection(XmppConnectionAdapter adapter) {
		return adapter.connection;
	}

	public WelnotraService getWelnotraService() {
		return service;
	}

	/**
	 * 更换登录账号(用户id, 密码MD5)，下次登录时生效
	 */
	public synchronized void resetLonAccount(String login, String password) {
		// Only the fields change. A connection already logged in stays under the old account,
		// because login returns early while it is authenticated.
		this.login = login;
		this.password = password;
	}

	/**
	 * Opens a new connection unless one is open; the listeners are on it before the stream starts.
	 */
	public synchronized boolean connect() {
		// A connection object that exists but is not connected, such as one whose connect failed,
		// is replaced by a new one.
		if (connection != null && connection.isConnected()) {
			return true;
		}
		connection = new XMPPConnection(WelnotraApplication.getConnectionConfig());
		// The packet listener goes on before connect, so no message arriving on the new stream is
		// missed; the state listener goes on only after connect succeeds.
		connection.addPacketListener(packetListener, new PacketTypeFilter(Message.class));
		try {
			connection.connect();
			connection.addConnectionListener(connectionListener);
			return true;
		} catch (XMPPException e) {
			// On failure the unconnected object stays in the field until the next connect replaces
			// it.
			errorMessage = "connect failed: " + e.getMessage();
			Log.e(TAG, errorMessage);
			return false;
		}
	}

	/**
	 * Logs in as the current account, connecting first when needed.
	 */
	@Override
	public synchronized boolean login() {
		if (isAuthentificated()) {
			return true;
		}
		if (login == null || login.length() == 0) {
			errorMessage = "no account to log in";
			return false;
		}
		if (!connect()) {
			return false;
		}
		try {
			// The stored password is passed as is. A failed login leaves the connection open but
			// not authenticated.
			connection.login(login, password, RESOURCE);
			errorMessage = null;
			return true;
		} catch (XMPPException e) {
			errorMessage = e.getMessage();
			Log.e(TAG, "login failed: " + errorMessage);
			return false;
		}
	}

	/**
	 * Called after the connection drops and by the service's receivers: a connection that is not
	 * logged in is replaced by a new one, logged in as the current account.
	 */
	public synchronized void reconnectAndLogin() {
		// An authenticated connection is left alone, and with no account there is nothing to log
		// in as.
		if (isAuthentificated() || login == null || login.length() == 0) {
			return;
		}
		// Closing first drops a connection that is up but not logged in, so login runs on a fresh
		// stream.
		closeConnection();
		if (connect()) {
			// login's result is not used here; on failure its reason is in errorMessage.
			login();
		}
	}

	@Override
	public synchronized void disconnect() {
		closeConnection();
	}

	// 主动断开时先移除状态监听，避免 connectionClosed 触发重连
	private void closeConnection() {
		if (connection != null) {
			// Both listeners are detached even when the connection is already down, so the shared
			// listener objects are attached to at most one connection at a time.
			connection.removeConnectionListener(connectionListener);
			connection.removePacketListener(packetListener);
			if (connection.isConnected()) {
				connection.disconnect();
			}
			connection = null;
		}
	}

	public boolean isConnected() {
		// Reading the field once keeps the null check and the call on the same object if another
		// thread closes the connection meanwhile.
		XMPPConnection c = connection;
		return c != null && c.isConnected();
	}

	@Override
	public boolean isAuthentificated() {
		XMPPConnection c = connection;
		// Authenticated also requires connected, so a dropped connection that had logged in reads
		// as not authenticated.
		return c != null && c.isConnected() && c.isAuthenticated();
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sends a message on the current connection; throws IllegalStateException when there is none.
	 */
	public void sendMsg(Message msg) {
		// The same single read of the field; sendPacket is called without the adapter's lock.
		XMPPConnection c = connection;
		if (c == null) {
			throw new IllegalStateException("not connected");
		}
		c.sendPacket(msg);
	}

	/**
	 * Records the presence mode and status now in force (read back by ScreenStateReceiver to
	 * restore them); no presence packet is sent, the client surface has none.
	 */
	public synchronized void changeStatus(int mode, String status) {
		// Stored under the lock, but the getters read these fields without it.
		previousMode = mode;
		previousStatus = status;
	}

	public int getPreviousMode() {
		return previousMode;
	}

	public String getPreviousStatus() {
		return previousStatus;
	}
}
