package com.qualatec.microschool.base.ecp.core;

import java.io.InputStream;

import org.springframework.context.ApplicationContext;

/**
 * 应用程序上下文<br>
 *   定义所有环境的通用操作<br>
 *   1.通过{@link #getAttribute(String)}和{@link #setAttribute(String, Object)} 来共享数据<br>
 *
 */
public interface AppContext {
    /**
     *
     * 获取应用程序初始化参数
     *
     * @param name  参数名称
     * @return		参数值 
     */
    String getInitParameter(String name);
            
	/**
	 * Attributes set here are shared across every user of this context.
	 */
	void setAttribute(String name, Object value);

	Object getAttribute(String name);
	
	void removeAttribute(String name);
	
	/**
	 * Path form and null-on-missing behaviour depend on the implementation.
	 */
	InputStream getResourceAsStream(String path);
    
    ApplicationContext getApplicationContext();
	
}
