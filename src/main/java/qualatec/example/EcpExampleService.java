/*
 * A bean whose methods are driven by the library's annotations. greet's @Send fires GREET, and the
 * @CacheElement methods read and maintain a cache over the in-memory store. timed is measured by
 * @Monitor. greeting and jdbcUrl are plain properties that only the servlet's config job reads
 * back.
 */
package qualatec.example;

import com.qualatec.microschool.base.ecp.core.annotation.Cache;
import com.qualatec.microschool.base.ecp.core.annotation.CacheElement;
import com.qualatec.microschool.base.ecp.core.annotation.Monitor;
import com.qualatec.microschool.base.ecp.core.annotation.Send;
import com.qualatec.microschool.base.ecp.core.cache.CacheOperator;
import com.qualatec.microschool.base.ecp.core.event.Event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Example: a service bean using @Send, @Cache/@CacheElement and @Monitor.
 */
@Cache
public class EcpExampleService {
	private String greeting;
	private String jdbcUrl;
	/**
	 * A thread-safe map, because the servlet calls this bean from whichever request thread serves
	 * it.
	 */
	private final Map<String, String> store = new ConcurrentHashMap<String, String>();
	/** how many times find really ran */
	private final AtomicInteger loads = new AtomicInteger();

	/** fires GREET with (name) after returning; the returned Event carries the handler's result */
	@Send(name = EcpExampleHandler.GREET)
	public Event<String> greet(String name) {
		// Nothing here sets the Event's result.
		return new Event<String>();
	}

	@CacheElement(op = CacheOperator.get)
	public String find(String key) {
		// The counter suffix shows whether the body really ran: a fresh bean's first find("k")
		// returns "k=null#1", a cached repeat prints the same #1, and a real second run would
		// print #2.
		return key + "=" + store.get(key) + "#" + loads.incrementAndGet();
	}

	@CacheElement(op = CacheOperator.add)
	public void add(String key, String value) {
		store.put(key, value);
	}

	@CacheElement(op = CacheOperator.update)
	public void update(String key, String value) {
		store.put(key, value);
	}

	@CacheElement(op = CacheOperator.delete)
	public void delete(String key) {
		store.remove(key);
	}

	@Monitor
	public String timed() throws InterruptedException {
		// A fixed 20 ms pause gives the monitor a measurable duration.
		Thread.sleep(20);
		return "timed";
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public String getJdbcUrl() {
		return jdbcUrl;
	}

	public void setJdbcUrl(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}
}
