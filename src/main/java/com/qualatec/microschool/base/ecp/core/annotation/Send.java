/*
 * Runtime-kept method marker read by EventInterceptor. After the method returns, an event called
 * name is fired with the call's arguments, or the returned Event is renamed and fired.
 */
package com.qualatec.microschool.base.ecp.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注解类，负责将方法改为事件发送者，某个方法使用该注解并填上name属性，将负责发送
 * 携带name属性的event事件，事件将会被所有对应的事件处理器处理
 *
 */
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Send {

    String name();

    @Deprecated
    boolean asyn() default false;

}
