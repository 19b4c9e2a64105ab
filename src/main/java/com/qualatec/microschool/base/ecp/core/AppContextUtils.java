/*
 * Holds one static AppContext and returns it from getAppContext without creating or checking it.
 */
package com.qualatec.microschool.base.ecp.core;

/**
 * 应用程序上下文工具 <br>
 * 
 * 
 */
public class AppContextUtils {
    private static AppContext appContext;

    public static AppContext getAppContext() {
        if (appContext == null) {

        }

        return appContext;
    }
}
