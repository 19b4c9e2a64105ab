/*
 * Static holder for the process-wide WebAppContext. init must run first, wrapping the given
 * ServletContext in a WebAppServletContext. getWebAppContext then returns that instance, and
 * before init it throws AppRuntimeException.
 */
package com.qualatec.microschool.base.ecp.core;

import com.qualatec.microschool.base.ecp.core.exception.AppRuntimeException;
import com.qualatec.microschool.base.ecp.web.WebAppServletContext;

import javax.servlet.ServletContext;

/**
 * Web应用程序上下文工具 <br>
 * 
 *
 */
public class WebAppContextUtils {
    private static WebAppContext webAppContext;

    /**
     * 获取Web应用上下文，须先通过{@link #init(ServletContext)}初始化，否则抛出AppRuntimeException。<br>
     * @return Web应用上下文
     */
    public static WebAppContext getWebAppContext() {
        if (webAppContext == null) {
            throw new AppRuntimeException("未初始化");
        }
        
        return webAppContext;
    }
    
    public static void init(ServletContext servletContext){
        // Each call replaces the held context, so a second init discards the first wrapper.
        webAppContext = new WebAppServletContext(servletContext);
    }
    
}
