/*
 * Thread whose run compares d(agent) with com.mobclick.android.d.c. When they match, it calls
 * b(agent, false) only if e(agent) is true; when they differ, it calls b(agent, true).
 */
package unnamed;

public class UpdateCheckThread extends Thread {
	final com.mobclick.android.a agent;
	public UpdateCheckThread(com.mobclick.android.a agent){
		this.agent=agent;
	}
	public void run() {
		if (com.mobclick.android.a.d(agent) == com.mobclick.android.d.c) {
			if (com.mobclick.android.a.e(agent))
				com.mobclick.android.a.b(agent, false);
		} else {
			com.mobclick.android.a.b(agent, true);
		}
	}
}
