/*
 * Groups a class's homework entries as a class id with a list of Event objects, both set and read
 * unchanged.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class's
 * shape and changing the fields changes it.
 */
public class HomeWorks implements Serializable {
    private String classId;
    /**
     * 作业信息
     */
    private List<Event> events;

    public String getClassId() {
        return classId;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
