/*
 * Runtime-kept method marker. MonitorInterceptor wraps each marked method in a StopWatch and logs
 * the timing summary at info level.
 */
package com.qualatec.microschool.base.ecp.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法耗时监控注解，由MonitorInterceptor记录执行时间
 *
 */
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Monitor {

    public String value() default "";
}
