package unnamed;

import com.welnotra.base.WelnotraApplication;

/**
 * 用于启动后延时, 约5秒后清除应用的启动延时标志
 */
public class AppStartupDelayThread extends Thread {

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
