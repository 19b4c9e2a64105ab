/*
 * Around advice for methods annotated with CacheElement, using the client that CacheClientFactory
 * returns for "ehcache". invoke first picks the class that names the cache: the annotation's
 * cacheClass, else the value of Cache on the target class, else the target class itself. It hashes
 * that name with MD5 into a region name and then routes by op. For get, it reads through the
 * region using a key made from the method name and arguments. For add, delete and update, it
 * clears the whole region before running the method. Every failure, including the method's own
 * exceptions, reaches the caller wrapped in AppRuntimeException.
 */
package com.qualatec.microschool.base.ecp.core.aop;

import com.qualatec.microschool.base.ecp.core.annotation.Cache;
import com.qualatec.microschool.base.ecp.core.annotation.CacheElement;
import com.qualatec.microschool.base.ecp.core.cache.CacheClient;
import com.qualatec.microschool.base.ecp.core.cache.CacheClientFactory;
import com.qualatec.microschool.base.ecp.core.cache.CacheOperator;
import com.qualatec.microschool.base.ecp.core.event.Event;
import com.qualatec.microschool.base.ecp.core.exception.AppRuntimeException;
import com.qualatec.microschool.base.utils.DigestUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存处理拦截器
 *
 */
@Aspect
public class CacheInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(CacheInterceptor.class);

    /**
     * 从缓存中取值，未取到时调用方法取值并放入缓存
     *
     * @param joinPoint
     * @param cacheElement
     * @param cacheClass
     * @param cacheClient
     * @return
     */
    private Object getCachedValue(ProceedingJoinPoint joinPoint, CacheElement cacheElement, String cacheClass,
            CacheClient cacheClient) {
        Object val;
        Object result = null;
        Object[] parameterValues = joinPoint.getArgs();
        if (logger.isDebugEnabled())
            logger.debug("{}-{}的请求参数{}", new Object[] { joinPoint.getTarget().getClass().getSimpleName(),
                    joinPoint.getSignature().getName(), parameterValues });
        // Picks the value mixed into the key. A single non-null argument whose runtime class is
        // assignable from Event (Event itself, not a subclass) contributes its source. Otherwise
        // Arrays.toString of all arguments is used, e.g. (5, "a") gives "[5, a]". A null argument
        // array gives "".
        if(parameterValues != null) {
            if(parameterValues.length == 1 && parameterValues[0] != null) {
                Class<?> clazz = parameterValues[0].getClass();
                if(clazz.isAssignableFrom(Event.class)){
                    Event ev =  (Event)(parameterValues[0]);
                    val = ev.getSource();
                }else {
                    val = Arrays.toString(parameterValues);    	
                }
            }else {
                val = Arrays.toString(parameterValues);
            }
        }else {
            val = "";
        }
        String key = "";
        try {
            // The key is the MD5 of the method name followed by that value, e.g. find called with
            // (5, "a") hashes "find[5, a]". Same-named methods in one region with equal argument
            // strings therefore share an entry.
            key = DigestUtils.md5(joinPoint.getSignature().getName() + val);
        } catch (NoSuchAlgorithmException e) {
            throw new AppRuntimeException(e);
        }

        // 先从缓存中读
        result = cacheClient.getFromCache(cacheClass, key);
        // A null from the cache is treated as a miss, so a method that returns null is invoked
        // again on each call and its result is put back each time.
        if (result == null) {
            logger.debug("[ECP]-从缓存中未取到值，invoke{}进行取值", joinPoint.getSignature().getName());
            try {
                // Runs the method with its original arguments, and any Throwable it raises is
                // wrapped.
                result = joinPoint.proceed();
            } catch (Throwable e) {
                throw new AppRuntimeException(e);
            }
            // 做放入操作
            cacheClient.putIntoCache(cacheClass, key, result, cacheElement.timeToLive(), cacheElement.timeToIdle());
        } else {
            // 此处值得小心，如果返回的是无修改的对象，则后期修改会修改缓存的对象，这是因为java引用对象的特性
            logger.debug("[ECP]-从缓存中取值：{}，直接返回，不调用方法取值", result);
        }
        return result;
    }

    /**
     * 失效缓存
     *
     * @param joinPoint
     * @param cacheClass
     * @param cacheClient
     * @return
     */
    private Object invalidateCache(ProceedingJoinPoint joinPoint, String cacheClass, CacheClient cacheClient) {
        Object result;
        // The region is emptied before the method runs, so it stays cleared even if the method
        // then fails. Entries are never removed one key at a time.
        cacheClient.removeAllElement(cacheClass);
        try {
            result = joinPoint.proceed();
        } catch (Throwable e) {
            throw new AppRuntimeException(e);
        }
        return result;
    }

    private String buildCacheClassName(ProceedingJoinPoint joinPoint, Class<?> cacheClass) {
        // Joins the package name and the fully qualified name with no separator, e.g. com.a.Foo
        // gives "com.acom.a.Foo". The result is only used as input to the MD5 region name.
        return cacheClass.getPackage().getName() + cacheClass.getName();
    }

    /**
     * 进行缓存处理操作
     *
     * @param joinPoint
     * @param cacheElement
     * @return
     */
    @Around("@annotation(cacheElement)")
    public Object invoke(ProceedingJoinPoint joinPoint, CacheElement cacheElement) {
        Object result = null;

        Class<?> cacheClass = cacheElement.cacheClass();
        // 默认情况下拿到方法的类
        if (Cache.DEFAULT.class.equals(cacheClass)) {
            // Reads Cache from the target object's runtime class. If it is absent, the call fails
            // before the method runs.
            Cache cache = joinPoint.getTarget().getClass().getAnnotation(Cache.class);
            if (cache == null)
                throw new AppRuntimeException("CacheElement:[" + joinPoint.getSignature().getName() + "]的类必须包含注解Cache");
            if (Cache.DEFAULT.class.equals(cache.cacheClass())) {
                cacheClass = joinPoint.getTarget().getClass();
            } else {
                cacheClass = cache.cacheClass();
            }
        }
        String thisCacheClass = buildCacheClassName(joinPoint, cacheClass);
        if (logger.isDebugEnabled())
            logger.debug("cacheClass：{}", thisCacheClass);
        String arrayName;
        try {
            // Every method that resolves to the same class gets the same region name. This is what
            // lets an add, delete or update in one method clear entries cached by another.
            arrayName = DigestUtils.md5(thisCacheClass);
        } catch (NoSuchAlgorithmException e) {
            throw new AppRuntimeException(e);
        }

        try {
            // A client is fetched from the factory on every call, under the fixed name "ehcache".
            CacheClient cacheClient = CacheClientFactory.getCacheClient("ehcache");
            // 先处理add，delete，update
            if (cacheElement.op().equals(CacheOperator.add) || cacheElement.op().equals(CacheOperator.delete)
                    || cacheElement.op().equals(CacheOperator.update)) {
                result = invalidateCache(joinPoint, arrayName, cacheClient);
            } else if (cacheElement.op().equals(CacheOperator.get)) {
                result = getCachedValue(joinPoint, cacheElement, arrayName, cacheClient);
            } else {
                // Reached for any op other than add, delete, update or get. The catch below wraps
                // this exception again.
                throw new AppRuntimeException("CacheElement" + joinPoint.getSignature().getName() + "CacheOperator错误");
            }
        } catch (Exception e) {
            // Wraps everything once more, so a failure inside the method surfaces as an
            // AppRuntimeException whose cause is the inner AppRuntimeException.
            throw new AppRuntimeException("[ECP]-处理" + joinPoint.getTarget().getClass().getSimpleName() + "-"
                    + joinPoint.getSignature().getName() + "的缓存异常", e);
        }
        return result;
    }
}
