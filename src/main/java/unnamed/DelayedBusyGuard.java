/*
 * Keeps a busy flag that isBusy reads: startBusyTimer sets it, and a background thread clears it
 * two seconds later through BusyFlagResetRunnable.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.welnotra.ui.wxclient.WelnotraClient;

public class DelayedBusyGuard {
		private final WelnotraClient client;
		/**
		 * 设置当前的Busy标志
		 * busy=true:当前处于繁忙状态。设置该状态后，系统将设置一个延时2秒的逻辑关闭该状态的线程。
		 *        在执行完任务后，不需要设置忙闲状态，因为系统将处理
		 * busy=false:当前处于空闲状态
		 */
		boolean busy = false;
		
		private Runnable resetTask = new BusyFlagResetRunnable(this);

        public DelayedBusyGuard(WelnotraClient client) {
            this.client = client;
        }

        public void startBusyTimer() {
			// A second call while busy starts another timer, and the earlier timer can still clear
			// the flag before the new two seconds are up.
			busy = true;
			// Each call starts a new HandlerThread that quits once the reset has run.
			final HandlerThread ht = new HandlerThread("doTask");
			ht.start();
			//延时执行
			new Handler(ht.getLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						resetTask.run();
					} finally {
						ht.quit();
					}
				}
			}, 2000);
		}

        public boolean isBusy() {
            return busy;
        }
}
