/*
 * Result subtype carrying one true or false outcome, which is false until setResult is called.
 */
package com.garvolio.tss.restapi.model;

/**
 * Return boolean value
 * 
 * 
 */
public class BooleanResult extends Result {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
