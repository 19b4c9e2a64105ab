/*
 * Static, process-wide map from event names to HandlerLoader entries; ConcurrentHashMap lets
 * handlers be registered and looked up from different threads without locking.
 */
package com.qualatec.microschool.base.ecp.core.event;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  类：事件名到OnEvent处理器的容器
 */
public class EventHandlersContainer {

	private static final Map<String, HandlerLoader>	handlers	= new ConcurrentHashMap<String, HandlerLoader>();

	/**
	 * 登记事件的处理方法，同名事件后登记的替换先登记的
	 */
	@SuppressWarnings("rawtypes")
	public static void addEventHandler(String name, Class clazz, Method method) {
		// A null name or class throws NullPointerException from ConcurrentHashMap, which rejects
		// null keys.
		handlers.put(name, new HandlerLoader(name, clazz, method));
	}

	/**
	 * 事件没有处理器时返回null
	 */
	public static HandlerLoader getEventHandler(String name) {
		return handlers.get(name);
	}
}
