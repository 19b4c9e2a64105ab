/*
 * AppContext for a web deployment, adding access to the underlying ServletContext.
 */
package com.qualatec.microschool.base.ecp.core;

import javax.servlet.ServletContext;

/**
 * Web应用程序上下文存放各个组件实例使用的对象
 *
 */
public interface WebAppContext extends AppContext {    
    
    ServletContext getServletContext();
    
}
