/*
 * Servlet listener that starts the ECP components when the web application starts and stops them
 * when it shuts down. Startup first hands the servlet context to WebAppContextUtils, then starts
 * the event component, then the cache client named "ehcache". Shutdown stops the event component
 * before that cache client.
 */
package com.qualatec.microschool.base.ecp.web.listener;

import com.qualatec.microschool.base.ecp.core.WebAppContextUtils;
import com.qualatec.microschool.base.ecp.core.cache.CacheClientFactory;
import com.qualatec.microschool.base.ecp.core.event.EventComponent;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用启动侦听器
 * 
 */
public class AppStartupListener implements ServletContextListener {

    private static final Logger logger = LoggerFactory.getLogger(AppStartupListener.class);

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent
     * )
     */
    public void contextDestroyed(ServletContextEvent arg0) {
        logger.info("[ECP]-组件开始停止...");
        // Components stop in the same order they were started: events first, then cache.
        EventComponent.getInstance().stop();
        CacheClientFactory.getCacheClient("ehcache").stop();
        logger.info("[ECP]-组件停止完毕...");

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.
     * ServletContextEvent)
     */
    public void contextInitialized(ServletContextEvent event) {
        // The servlet context is passed on before any component is started.
        WebAppContextUtils.init(event.getServletContext());
        EventComponent.getInstance().start();
        CacheClientFactory.getCacheClient("ehcache").start();
        logger.info("[ECP]-组件加载完毕...");

    }
}
