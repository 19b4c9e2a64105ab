/*
 * Thread factory that builds threads with the JDK default factory and forces each one to be a
 * daemon. Executor threads made with it therefore do not keep the JVM running at shutdown.
 * getInstance lazily creates a shared instance on first call and returns it afterwards.
 */
package com.qualatec.microschool.base.ecp.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 守护线程工厂<br>
 *   A.创建当前系统默认的线程，不论是否为守护线程<br>
 *   B.判断创建的线程是否为守护线程若否则将其转换为守护线程<br>
 *
 */
public class DaemonThreadFactory implements ThreadFactory {
    private static final Logger logger = LoggerFactory.getLogger(DaemonThreadFactory.class);
    private static DaemonThreadFactory instance;

    public static DaemonThreadFactory getInstance(){
        if(instance == null){
            instance = new DaemonThreadFactory();
        }
        
        return instance;
    }
	
	/**
	 * A.先调用Executors.defaultThreadFactory().newThread(r)<br>
	 * B.判断是否为守护线程则更改之<br>
	 * C.返回生成的线程<br>
	 * 
	 */
	@Override
    public Thread newThread(Runnable r) {
		// A fresh default factory per call supplies the usual thread group, name and priority;
		// only the daemon flag is changed afterwards.
		Thread newThread = Executors.defaultThreadFactory().newThread(r);
		if(!newThread.isDaemon()){
			// The guard avoids building the debug message when debug logging is off.
			if(logger.isDebugEnabled()){
				logger.debug("非守护线程{}将重置为守护线程...", newThread.getName());
			}
			newThread.setDaemon(true);
		}
		return newThread;
	}
}
