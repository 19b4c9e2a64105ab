/*
 * Adapts a ServletContext to the WebAppContext interface. Attribute, init-parameter and resource
 * calls go unchanged to the wrapped context, and the Spring context is looked up from it on each
 * call. Every method reads the servletContext field at call time, so after setServletContext all
 * later calls go to the new context.
 */
package com.qualatec.microschool.base.ecp.web;

import com.qualatec.microschool.base.ecp.core.WebAppContext;

import java.io.InputStream;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 
 * WebApp上下文环境封装
 * 
 */
public class WebAppServletContext implements WebAppContext {

    private ServletContext servletContext;

    public WebAppServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public ApplicationContext getApplicationContext() {
        // Looks up the root web application context stored in the servlet context; Spring returns
        // null when none has been started.
        return WebApplicationContextUtils.getWebApplicationContext(servletContext);
    }

    public Object getAttribute(String name) {
        return servletContext.getAttribute(name);
    }

    public String getInitParameter(String name) {
        return servletContext.getInitParameter(name);
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return servletContext.getResourceAsStream(name);
    }

    @Override
    public ServletContext getServletContext() {
        return this.servletContext;
    }

    public void removeAttribute(String name) {
        servletContext.removeAttribute(name);
    }

    public void setAttribute(String name, Object value) {
        servletContext.setAttribute(name, value);
    }

    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }
}
