/*
 * Unchecked exception that carries only a cause and passes it to AppRuntimeException.
 */
package com.qualatec.microschool.base.ecp.core.exception;

/**
 * 应用异常（非受检），扫描、取事件结果等失败时包装原异常
 * 
 */
public class AppException extends AppRuntimeException {

    public AppException(Throwable cause) {
        super(cause);
    }
}
