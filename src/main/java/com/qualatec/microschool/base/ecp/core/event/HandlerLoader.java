/*
 * Holds one registered event handler: the event name, the class whose Spring bean is invoked, and
 * the reflected method. EventComponent checks Send methods against this method's parameters, and
 * EventTrigger invokes it on the bean. toString lists every field by reflection, for logging.
 */
package com.qualatec.microschool.base.ecp.core.event;

import java.lang.reflect.Method;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 *  类：加载事件的处理器方法Method
 */
public class HandlerLoader {

	private String	name;
	@SuppressWarnings("rawtypes")
	private Class	clazz;
	private Method	method;

	public HandlerLoader() {
	}

	@SuppressWarnings("rawtypes")
	public HandlerLoader(String name, Class clazz, Method method) {
		this.name = name;
		this.clazz = clazz;
		this.method = method;
	}

	@SuppressWarnings("rawtypes")
	public Class getClazz() {
		return clazz;
	}

	public Method getMethod() {
		return method;
	}

	public String getName() {
		return name;
	}

	@SuppressWarnings("rawtypes")
	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}
}
