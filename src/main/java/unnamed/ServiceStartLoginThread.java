/*
 * Thread that logs the service's connection in again with the saved account, off the caller's
 * thread.
 */
package unnamed;

import com.welnotra.service.XmppConnectionAdapter;

/**
 * 服务启动时登录保存的帐号
 * 
 * 
 */
public class ServiceStartLoginThread extends Thread {

	final XmppConnectionAdapter connection;

	public ServiceStartLoginThread(XmppConnectionAdapter connection) {
		// The fixed name makes this thread easy to find in thread dumps.
		super("WelnotraServiceLogin");
		this.connection = connection;
	}

	public void run() {
		connection.reconnectAndLogin();
	}
}
