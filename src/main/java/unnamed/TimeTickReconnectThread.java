/*
 * Reconnects and logs in on a separate thread, getting the service from the time-tick receiver and
 * then its connection; the trailing super.run() does nothing.
 */
package unnamed;

import com.welnotra.base.WelnotraService;
import com.welnotra.base.WelnotraService.TimeTickReceiver;

/**
 * 网络相关
 * 
 * 
 */
public class TimeTickReconnectThread extends Thread {

	final WelnotraService.TimeTickReceiver receiver;

	public TimeTickReconnectThread(WelnotraService.TimeTickReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	public void run() {
		WelnotraService.getConnection(WelnotraService.TimeTickReceiver.getService(receiver)).reconnectAndLogin();
		super.run();
	}
}
