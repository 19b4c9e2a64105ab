/*
 * Static holder for one Spring ApplicationContext shared across the class loader;
 * getApplicationContext returns null until setApplicationContext has been called.
 */
package com.qualatec.microschool.base.ecp.core.spring;

import org.springframework.context.ApplicationContext;

public class ApplicationContextWrap {

	private static ApplicationContext applicationContext;

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public static void setApplicationContext(
			ApplicationContext applicationContext) {
		ApplicationContextWrap.applicationContext = applicationContext;
	}

}
