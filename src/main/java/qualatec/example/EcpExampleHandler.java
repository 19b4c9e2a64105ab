/*
 * Two event handlers keyed by the GREET and ECHO constants; what they return becomes the result
 * the caller reads back. For example, greet("world") yields "hello world", and the ECHO event
 * published with source "src1" yields "evt:src1".
 */
package qualatec.example;

import com.qualatec.microschool.base.ecp.core.annotation.OnEvent;
import com.qualatec.microschool.base.ecp.core.event.Event;

/**
 * Example: the @OnEvent handlers (a Spring bean, found by AppStartupListener's scan).
 */
public class EcpExampleHandler {
	public static final String GREET = "example.greet";
	public static final String ECHO = "example.echo";

	/** gets the @Send method's own arguments */
	@OnEvent(GREET)
	public String onGreet(String name) {
		return "hello " + name;
	}

	/** a handler taking the Event gets the published event itself */
	@OnEvent(ECHO)
	public String onEcho(Event<String> event) {
		return "evt:" + event.getSource();
	}
}
