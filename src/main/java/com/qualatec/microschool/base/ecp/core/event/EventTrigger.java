/*
 * Routes fired events to their registered handlers. fire(Event, ...) wraps an EventFutureTask in a
 * FutureTask, attaches it to the event, and submits it to ThreadPoolComponent's asynchronous pool,
 * so the caller reads the result later through the event. fire(String, ...) submits an
 * EventNameRunnable and gives the caller nothing to wait on. dispatch finds the handler by name,
 * fetches the Spring bean of its class, and invokes the handler method.
 */
package com.qualatec.microschool.base.ecp.core.event;

import com.qualatec.microschool.base.ecp.core.WebAppContextUtils;
import com.qualatec.microschool.base.ecp.core.exception.AppRuntimeException;

import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

import unnamed.EventFutureTask;
import unnamed.EventNameRunnable;

/**
 *  类：事件触发器
 */
public class EventTrigger {

	private static final Logger	logger	= LoggerFactory.getLogger(EventTrigger.class);

	/**
	 * 将事件分发到对应的处理方法
	 * 
	 * @param event
	 * @param params
	 * @return
	 */
	public static Object dispatch(String event, Event e, Object[] params) {
		return invokeHandler(event, e, params);
	}

	public static Logger getLogger() {
		return logger;
	}

	/**
	 * 调用指定的处理方法
	 * 
	 * @param event
	 *            : 调用的处理方法在容器中的键值
	 * @param params
	 *            : 调用参数
	 */
	private static Object invokeHandler(String event, Event e, Object... params) {
		Object result = null;
		HandlerLoader loader = EventHandlersContainer.getEventHandler(event);
		try {
			if (loader != null) {
				logger.debug("[ECP]-获取到事件[" + event + "]的Handler[" + loader.toString() + "]");
				// 通过applicationContext获取到对应的客户类
				Object client = WebAppContextUtils.getWebAppContext().getApplicationContext().getBean(loader.getClazz());
				// 获取到对应的方法
				Class[] mParams = loader.getMethod().getParameterTypes();
				// A handler with one Event-compatible parameter receives the Event object itself.
				// Any other handler receives the raw arguments.
				if ((mParams.length == 1) && (mParams[0].isAssignableFrom(Event.class))) {
					if (e == null) {
						// This exception is caught below and wrapped again in another
						// AppRuntimeException.
						throw new AppRuntimeException("[ECP]-事件[" + event + "]的OnEvent接收者参数错误，期望Event对象，实际为空");
					}
					result = ReflectionUtils.invokeMethod(loader.getMethod(), client, e);
				} else {
					// The arguments must match the method's parameter count and types. For a
					// handler taking (String, int), passing ("a", 1) works, while passing ("a")
					// fails inside the reflective call and is wrapped below.
					result = ReflectionUtils.invokeMethod(loader.getMethod(), client, params);
				}

				// This guard skips building the result string when debug logging is off.
				if (logger.isDebugEnabled()) {
					logger.debug("[ECP]-事件[" + event + "]的OnEvent接收者处理结果：" + result);
				}
			} else {
				// With no handler registered, the method returns null.
				logger.warn("[ECP]-事件[" + event + "]没有指定接收者OnEvent，将不做任何处理");
			}
			return result;
		} catch (Exception ex) {
			throw new AppRuntimeException(ex);
		}
	}

	public static Event fire(Event event, Object... params) {
		// ECP中针对事件处理同步/异步默认做成异步
		FutureTask<?> task = new FutureTask<Object>(new EventFutureTask(event, params));
		// The task is attached before it is submitted, so the returned event already holds it when
		// the caller asks for the result.
		event.setTask(task);
		ThreadPoolComponent.getInstance().getAsynchronousService().submit(task);
		return event;
	}

	/**
	 * 根据事件名称触发事件
	 * 
	 * @param event
	 * @param params
	 */
	public static void fire(String event, Object... params) {
		EventNameRunnable evr=new EventNameRunnable(event, params);
		// No handle is kept, so the result and any failure are not returned to the caller.
		ThreadPoolComponent.getInstance().getAsynchronousService().submit(evr);
	}
}
