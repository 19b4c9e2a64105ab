/*
 * Carries one function point as three strings (an id, a name and a description) with getters,
 * setters and a reflection-based toString.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 功能点
 */
public class Function implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * These three fields have no access modifier, so other classes in this package can read and
     * write them directly, bypassing the setters.
     */
    String functionId;
    String functionName;
    String functionDesc;

    public String getFunctionDesc() {
        return functionDesc;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionDesc(String functionDesc) {
        this.functionDesc = functionDesc;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

}
