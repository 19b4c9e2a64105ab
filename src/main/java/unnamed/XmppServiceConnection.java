/*
 * Bound-service callback that wraps the binder as an IXmppFacade and starts an XmppConnectThread
 * with this connection. On disconnect it clears both the service and adapter fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.service.aidl.IXmppFacade;
import com.welnotra.ui.wxclient.WelnotraClient;

public class XmppServiceConnection implements ServiceConnection {

	IXmppFacade service;

	XmppConnectionAdapter adapter;

    final WelnotraClient client;

    public XmppServiceConnection(WelnotraClient client) {
        this.client = client;
    }

	public void onServiceConnected(ComponentName className, IBinder boundService) {
		service = IXmppFacade.Stub.asInterface(boundService);
		XmppConnectThread userLoginThread = new XmppConnectThread(this);
		userLoginThread.start();
	}

	public void onServiceDisconnected(ComponentName className) {
		// Both fields are cleared so that code reading them sees null once the service is gone.
		service = null;
		adapter = null;
	}
}
