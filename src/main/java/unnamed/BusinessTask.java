/*
 * Runs one BaseData item through the receiver's business manager on its own thread; any exception
 * is printed and dropped.
 */
package unnamed;

import com.welnotra.data.BaseData;
import com.welnotra.service.business.BusinessBroadcastReceiver;

/**
 * 业务分发器
 */
public class BusinessTask extends Thread {
	
	final BusinessBroadcastReceiver receiver;
	private final BaseData data;
	
	public BusinessTask(BusinessBroadcastReceiver receiver, BaseData data) {
		this.receiver = receiver;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			receiver.getDoBusinessManager().doBusiness(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
