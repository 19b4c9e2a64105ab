/*
 * Around advice for Send methods. It runs the method with its original arguments, then fires an
 * event through EventTrigger and returns the method's result unchanged.
 */
package com.qualatec.microschool.base.ecp.core.aop;

import com.qualatec.microschool.base.ecp.core.annotation.Send;
import com.qualatec.microschool.base.ecp.core.event.Event;
import com.qualatec.microschool.base.ecp.core.event.EventTrigger;
import com.qualatec.microschool.base.ecp.core.exception.AppRuntimeException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 事件的处理拦截器
 * 
 *
 */
@Aspect
public class EventInterceptor {
	private static final Logger logger = LoggerFactory
			.getLogger(EventInterceptor.class);

	/**
	 * 执行方法后发送事件：返回值是Event类型时，设置事件名后触发该事件；否则用注解的name和方法参数触发事件
	 * 
	 * @param joinPoint
	 * @param send
	 * @return
	 */
	@Around("@annotation(send)")
	public Object invoke(ProceedingJoinPoint joinPoint, Send send) {
		Object[] parameterValues = joinPoint.getArgs();
		Object result = null;
		try {
			result = joinPoint.proceed(parameterValues);
		} catch (Throwable e) {
			throw new AppRuntimeException(e);
		}
		// A result counts as an event only when its runtime class is assignable from Event. It is
		// then renamed to send.name() and fired with the call's arguments; otherwise an event is
		// fired by name. A failing method is wrapped and no event is sent.
		if (result == null
				|| !result.getClass().isAssignableFrom(Event.class)) {
			EventTrigger.fire(send.name(), parameterValues);
		} else {
			Event ev = (Event) result;
			ev.setName(send.name());
			EventTrigger.fire(ev, parameterValues);
		}
		return result;
	}
}
