/*
 * Marks a class so its CacheElement methods share one cache. If cacheClass is left at DEFAULT, the
 * class itself names that cache.
 */
package com.qualatec.microschool.base.ecp.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Cache {
    Class<?> cacheClass() default  DEFAULT.class;

    /**
     * 默认的缓存定义类
     * */
    final class DEFAULT {
    }
}
