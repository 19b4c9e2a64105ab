/*
 * Lets code publish an event without annotations. It logs the event's name and hands the event and
 * arguments to EventTrigger.fire, then returns the same event so the caller can wait on its
 * result.
 */
package com.qualatec.microschool.base.ecp.core.event;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  类：事件广播器
 */
public class EventPublisher {

    private static final Logger logger = LoggerFactory.getLogger( EventPublisher.class );

    public static Event publishEvent(Event event, Object... params) {
        logger.info("脱离注解，程序调用发布事件" + event.getName());
        return EventTrigger.fire(event, params);
    }
}
