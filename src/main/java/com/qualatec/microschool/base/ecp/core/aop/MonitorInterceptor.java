/*
 * Around advice that times each Monitor method with a Spring StopWatch named after this
 * interceptor, using the method name as the task.
 */
package com.qualatec.microschool.base.ecp.core.aop;

import com.qualatec.microschool.base.ecp.core.annotation.Monitor;

import lombok.SneakyThrows;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StopWatch;

/**
 * monitor监控日志打印
 *
 */
@Aspect
public class MonitorInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(MonitorInterceptor.class);

    /**
     * SneakyThrows lets any Throwable from proceed pass through unwrapped, without a throws
     * clause.
     */
    @SneakyThrows
    @Around("@annotation(monitor)")
    public Object monitor(ProceedingJoinPoint pjp, Monitor monitor) {
        StopWatch clock = new StopWatch(this.getClass().getSimpleName());
        try {
            clock.start(pjp.getSignature().getName());
            return pjp.proceed();
        } finally {
            // Runs in finally, so the clock is stopped and the summary logged even when the method
            // throws.
            clock.stop(); 
            logger.info(clock.shortSummary());
        }
    }
}
