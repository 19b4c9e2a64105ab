/*
 * Unchecked application exception; its four constructors pass the message and cause straight to
 * RuntimeException, so callers need no throws clause.
 */
package com.qualatec.microschool.base.ecp.core.exception;

/**
 * 应用异常
 * 
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
        super();
    }

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppRuntimeException(Throwable cause) {
        super(cause);
    }
}
