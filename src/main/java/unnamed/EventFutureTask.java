/*
 * Callable that logs the start and then dispatches the event by its name through EventTrigger,
 * passing the event itself and the arguments; the dispatch result becomes the task's result.
 */
package unnamed;

import com.qualatec.microschool.base.ecp.core.event.Event;
import com.qualatec.microschool.base.ecp.core.event.EventTrigger;

import java.util.concurrent.Callable;

/** FutureTask，用于提交异步事件的dispatch方法
 * 
 */
public final class EventFutureTask implements Callable<Object> {

	final Event event;
	final Object[] args;

	public EventFutureTask(Event event, Object[] args) {
		this.event = event;
		this.args = args;
	}

	@Override
	public Object call() {
		EventTrigger.getLogger().info("[ECP]-[ECP-FutureTask]"+"开始处理" + event.getName() + "事件");
		return EventTrigger.dispatch(event.getName(), event, args);
	}
}
