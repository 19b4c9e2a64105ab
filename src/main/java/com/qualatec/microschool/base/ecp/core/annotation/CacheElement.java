package com.qualatec.microschool.base.ecp.core.annotation;

import com.qualatec.microschool.base.ecp.core.cache.CacheOperator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 缓存点注解，使用ecp的CacheClient定义缓存信息，注释代表一个缓存点。设定了操作类型，缓存操作的类，缓存元素的存活时间等
 * <p/>
 * 本注解和Cache配合使用，Cache表示这个被该注解的类的所有方法缓存都适用。
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CacheElement {

    /** 具体使用的缓存的类，如果不设定则使用类上的Cache注解，如果没有Cache注解，就抛出异常 */
    Class<?> cacheClass() default Cache.DEFAULT.class;

    /** 缓存的操作 */
    CacheOperator op() default CacheOperator.get;

    /** 经验值，从缓存中取出就不再使用到 的时间 单位s */
    int timeToIdle() default 300;

    /** 缓存的有效时间 单位s */
    int timeToLive() default 30 * 60 * 10;
}
