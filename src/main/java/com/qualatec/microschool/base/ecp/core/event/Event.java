/*
 * Carries an event's name and source and, once fired, the FutureTask that computes its result.
 * Callers read the result through getEventResult, which blocks on that task, with or without a
 * time limit. Any failure comes back wrapped in AppException.
 */
package com.qualatec.microschool.base.ecp.core.event;

import com.lmax.disruptor.EventFactory;
import com.qualatec.microschool.base.ecp.core.exception.AppException;

import java.io.Serializable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.springframework.util.Assert;

import unnamed.EcpEventFactory;

public class Event<V> implements Serializable {

    @Deprecated
    public static EventFactory<Event> eventFactory = new EcpEventFactory();

    /**
     * This stays null until setTask attaches the task when the event is fired. Calling
     * getEventResult before that raises NullPointerException, which is caught and rethrown as
     * AppException.
     */
    private FutureTask<V>       task;

    private String              name;

    private Object              source;

    public Event() {
    }

    public Event(String name) {
        this.name = name;
    }

    public Event(String name, Object source) {
        this.name = name;
        this.source = source;
    }

    /**
     * This is package-private, so only code in this package, such as EventTrigger.fire, attaches
     * the task.
     */
    void setTask(FutureTask<V> task) {
        this.task = task;
    }

    public V getEventResult() throws AppException {
        try {
            // This blocks until the handler finishes. Failure, interruption or cancellation all
            // end up wrapped in AppException.
            return task.get();
        } catch (Exception e) {
            throw new AppException(e);
        }
    }

    /**
     * SneakyThrows lets the checked AppException thrown below escape without a throws clause.
     */
    @SneakyThrows
    public V getEventResult(long timeout, TimeUnit unit) {
        // This check runs before the try, so a null unit fails with Spring's
        // IllegalArgumentException rather than AppException. A timeout throws TimeoutException,
        // which is wrapped in AppException.
        Assert.notNull(unit);
        try {
            return task.get(timeout, unit);
        } catch (Exception e) {
            throw new AppException(e);
        }
    }

    public String getName() {
        return name;
    }

    public Object getSource() {
        return source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
