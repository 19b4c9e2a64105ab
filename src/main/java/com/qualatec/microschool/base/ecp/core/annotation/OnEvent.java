/*
 * Runtime-kept method marker whose value holds the name of the event type the annotated method is
 * meant to handle.
 */
package com.qualatec.microschool.base.ecp.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注解类，某个类的方法通过该注解的value属性来定义方法要接收处理的事件类型
 *
 */
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface OnEvent {

    String value();
}
