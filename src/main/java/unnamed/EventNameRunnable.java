/*
 * Runnable form of dispatch by event name only: it logs the start and calls EventTrigger.dispatch
 * with a null event, dropping whatever dispatch returns.
 */
package unnamed;

import com.qualatec.microschool.base.ecp.core.event.EventTrigger;

/** Runnable，支持流事件的异步调度
 * 
 */
public final class EventNameRunnable implements Runnable {

	final String eventName;
	final Object[] args;

	public EventNameRunnable(String eventName, Object[] args) {
		this.eventName = eventName;
		this.args = args;
	}

	@Override
	public void run() {
		EventTrigger.getLogger().info("[ECP]-[ECP-FutureTask]"+"开始处理" + eventName + "事件");
		EventTrigger.dispatch(eventName, null, args);
	}
}
