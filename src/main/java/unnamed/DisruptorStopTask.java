/*
 * Runnable that shuts down the shared disruptor through the static DisruptorComponent call when
 * run; the clear task it receives is only kept in a field.
 */
package unnamed;

import com.qualatec.microschool.base.ecp.core.event.DisruptorClearTask;
import com.qualatec.microschool.base.ecp.core.event.DisruptorComponent;

/** 该类作为停掉dispruptor容器的Runnable实现类
 * 
 */
public class DisruptorStopTask implements Runnable {

	final DisruptorClearTask task;

	public DisruptorStopTask(DisruptorClearTask ect) {
		task = ect;
	}

	@Override
	public void run() {
		DisruptorComponent.stopDisruptor();
	}
}
