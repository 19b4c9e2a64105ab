/*
 * Runs a reconnect and login on its own thread, reaching the service's connection through the
 * broadcast receiver it was given.
 */
package unnamed;

import com.welnotra.base.WelnotraService;
import com.welnotra.base.WelnotraService.BeemBroadcastReceiver;

/**
 * 网络连接重连线程
 * 
 * 
 */
public class BeemReconnectThread extends Thread {
	

	final WelnotraService.BeemBroadcastReceiver receiver;

	public BeemReconnectThread(WelnotraService.BeemBroadcastReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	public void run() {
		WelnotraService.getConnection(WelnotraService.BeemBroadcastReceiver.getService(receiver)).reconnectAndLogin();
		// The thread has no Runnable target, so Thread.run does nothing here.
		super.run();
	}
}
