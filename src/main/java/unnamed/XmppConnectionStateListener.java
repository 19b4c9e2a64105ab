/*
 * Reacts to XMPP connection events for an XmppConnectionAdapter. A plain close or an error close
 * makes the adapter reconnect and log in, except for a stream conflict error, which broadcasts a
 * USER_KICKOUTED intent instead. The three reconnection callbacks relay each event to every
 * registered remote listener through the adapter's callback list, using the begin, get-item and
 * finish broadcast sequence.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import asmack.org.jivesoftware.smack.ConnectionListener;

import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.service.aidl.IBeemConnectionListener;

public class XmppConnectionStateListener implements ConnectionListener {

	final XmppConnectionAdapter adapter;

	public XmppConnectionStateListener(final XmppConnectionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void connectionClosed() {
		Log.d("XmppConnectionAdapter", "connectionClosed");
		adapter.reconnectAndLogin();
	}

	/**
	 * 当连接出现错误的时候
	 * 
	 * @param e
	 *            异常.
	 */
	@Override
	public void connectionClosedOnError(final Exception e) {
		Log.d("XmppConnectionAdapter", "connectionClosedOnError " + e.getMessage());
		// The match is on the exact exception message text; on a conflict error only the broadcast
		// is sent and no reconnect is made.
		if ("stream:error (conflict)".equals(e.getMessage())) {
			Intent intent = new Intent("USER_KICKOUTED");
			XmppConnectionAdapter.getContext(adapter).sendBroadcast(intent);
		} else {
			adapter.reconnectAndLogin();
		}
	}

	@Override
	public void reconnectingIn(final int seconds) {
		Log.d("XmppConnectionAdapter", "reconnectingIn");
		// beginBroadcast returns the number of registered listeners and must be paired with
		// finishBroadcast, and getBroadcastItem is valid only between the two.
		final int i = XmppConnectionAdapter.getRemoteConnectionListeners(adapter).beginBroadcast();
		for (int n = 0; n < i; n++) {
			final IBeemConnectionListener listener = XmppConnectionAdapter
					.getRemoteConnectionListeners(adapter).getBroadcastItem(n);
			if (listener != null) {
				try {
					listener.reconnectingIn(seconds);
				} catch (RemoteException e) {
					Log.w("XmppConnectionAdapter",
							"Error while triggering remote connection listeners",
							e);
				}
			}
		}
		// Ends the broadcast begun above; if it were skipped, the list would stay mid-broadcast
		// and the next beginBroadcast would throw.
		XmppConnectionAdapter.getRemoteConnectionListeners(adapter).finishBroadcast();
	}

	@Override
	public void reconnectionFailed(final Exception e) {
		Log.d("XmppConnectionAdapter", "reconnectionFailed");
		final int i = XmppConnectionAdapter.getRemoteConnectionListeners(adapter).beginBroadcast();
		for (int n = 0; n < i; n++) {
			final IBeemConnectionListener listener = XmppConnectionAdapter
					.getRemoteConnectionListeners(adapter).getBroadcastItem(n);
			if (listener != null) {
				try {
					listener.reconnectionFailed();
				} catch (RemoteException e2) {
					Log.w("XmppConnectionAdapter",
							"Error while triggering remote connection listeners",
							e2);
				}
			}
		}
		XmppConnectionAdapter.getRemoteConnectionListeners(adapter).finishBroadcast();
	}

	@Override
	public void reconnectionSuccessful() {
		Log.d("XmppConnectionAdapter", "reconnectionSuccessful");
		final int i = XmppConnectionAdapter.getRemoteConnectionListeners(adapter).beginBroadcast();
		for (int n = 0; n < i; n++) {
			final IBeemConnectionListener listener = XmppConnectionAdapter
					.getRemoteConnectionListeners(adapter).getBroadcastItem(n);
			if (listener != null) {
				try {
					listener.reconnectionSuccessful();
				} catch (RemoteException e) {
					Log.w("XmppConnectionAdapter",
							"Error while triggering remote connection listeners",
							e);
				}
			}
		}
		XmppConnectionAdapter.getRemoteConnectionListeners(adapter).finishBroadcast();
	}
}
