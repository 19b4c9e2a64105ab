/*
 * Lazily created singleton holding two cached thread pools whose threads come from
 * DaemonThreadFactory. EventTrigger submits every fired event to the asynchronous pool. The pools
 * are created along with the instance, so start only logs. stop shuts down the asynchronous pool
 * and drops the instance, so the next getInstance call builds new pools.
 */
package com.qualatec.microschool.base.ecp.core.event;

import com.qualatec.microschool.base.ecp.app.StartAble;
import com.qualatec.microschool.base.ecp.core.DaemonThreadFactory;
import com.qualatec.microschool.base.utils.CloseableUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  ThreadPoolComponent 类：线程池组件
 */
public class ThreadPoolComponent implements StartAble {

	private static ThreadPoolComponent	instance	       = null;

	private static final Logger	       logger	           = LoggerFactory.getLogger(ThreadPoolComponent.class);

	/**
	 * A cached pool makes new threads as needed and reuses idle ones, so the number of events
	 * running at once has no fixed limit.
	 */
	private ExecutorService	           asynchronousService	= Executors.newCachedThreadPool(DaemonThreadFactory.getInstance());

	private ExecutorService	           synchronizedService	= Executors.newCachedThreadPool(DaemonThreadFactory.getInstance());

	/**
	 * 私有的构造器
	 */
	private ThreadPoolComponent() {
		/**
		 * 空实现
		 */
	}

	/**
	 * 对外暴露唯一实例获取方法
	 * 
	 * @return
	 */
	public static ThreadPoolComponent getInstance() {
		if (instance == null) {
			instance = new ThreadPoolComponent();
		}
		return instance;
	}

	/**
	 * 获取异步线程服务
	 * 
	 * @return
	 */
	public ExecutorService getAsynchronousService() {
		return asynchronousService;
	}

	/**
	 * 获取同步线程服务
	 * 
	 * @return
	 */
	public ExecutorService getSynchronizedService() {
		return synchronizedService;
	}

	@Override
	public void start() {
		logger.info("[ECP]-初始化[ECP-ThreadPoolComponent]线程池...OK");
	}

	@Override
	public void stop() {
		CloseableUtils.shutdown(asynchronousService);
		// Anyone still holding the old pool holds a shut-down service. Callers should fetch the
		// pool through getInstance each time, as EventTrigger does.
		instance = null;
		logger.info("[ECP]-停止[ECP-ThreadPoolComponent]线程池...OK");
	}
}
