/*
 * Disruptor event factory: each call returns a new empty Event, used to fill the ring buffer slots
 * in advance.
 */
package unnamed;

import com.lmax.disruptor.EventFactory;
import com.qualatec.microschool.base.ecp.core.event.Event;

/**
 * 创建ECP事件实例的工厂
 */
public final class EcpEventFactory implements EventFactory<Event> {

	@Override
	public Event newInstance() {
		return new Event();
	}
}
