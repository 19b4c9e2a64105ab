/*
 * Worker thread that takes BaseData items from the manager's message queue and hands each to the
 * BusinessWorker registered under its bizOperate key.
 */
package unnamed;

import android.util.Log;

import com.welnotra.data.BaseData;
import com.welnotra.service.business.BusinessWorker;
import com.welnotra.service.business.BusinessWorkerManager;

public class BusinessWorkerLoop extends Thread {
	private static final String TAG = "BusinessWorkerManager";

	final BusinessWorkerManager manager;
		
	public BusinessWorkerLoop(BusinessWorkerManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Log.i(TAG, "业务处理器已经启动，ID : " + this.getId());
		// isRunning is rechecked only after each item is handled.
		while (BusinessWorkerManager.isRunning(manager)) {
			try {
				BaseData data = (BaseData) BusinessWorkerManager.getMessageQueue(manager).take();
				BusinessWorker worker = BusinessWorkerManager.getWorkerMap(manager).get(data.getBizOperate());
				// An unregistered key raises an exception that is logged, and the loop moves on to
				// the next item.
				if (worker == null) {
					throw new Exception("该业务未在业务管理器中注册 : " + data.getBizOperate());
				}
				worker.doBusiness(data);
			} catch (Exception e) {
				Log.e(TAG, "do busi worker error", e);
			}
		}
		Log.i(TAG, "业务处理器已经停止，ID : " + this.getId());
	}
}
