/*
 * Waits a little over five seconds in one-second sleeps, then clears the application's
 * contacts-loading notified flag so the hint can be shown again.
 */
package unnamed;

import com.welnotra.base.WelnotraApplication;

/**
 * 通讯录加载提示后延时, 约5秒后清除"提示已显示"标志, 以便再次提示
 */
public class AppStartupDelayThread extends Thread {

	/**
	 * Set when the thread object is built, not when it is started, so the five seconds count from
	 * construction.
	 */
	long startTime = System.currentTimeMillis();

	@Override
	public void run() {
		super.run();

		while (System.currentTimeMillis() - startTime <= 5000L) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		WelnotraApplication.setContactsLoadingNotified(false);

	}

}
