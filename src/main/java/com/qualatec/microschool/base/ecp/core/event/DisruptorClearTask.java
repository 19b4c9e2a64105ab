/*
 * Runs a one-thread scheduler that, once started, runs a DisruptorStopTask built with this object
 * every 60 seconds after a first 60-second delay. stop shuts that scheduler down and clears the
 * singleton, so the next getInstance call builds a new instance with a new scheduler.
 */
package com.qualatec.microschool.base.ecp.core.event;

import com.qualatec.microschool.base.ecp.app.StartAble;
import com.qualatec.microschool.base.utils.CloseableUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DisruptorStopTask;

/**
 *  DisruptorClearTask 类：Disruptor清理定时任务
 */
@Deprecated
public class DisruptorClearTask implements StartAble {

	private static DisruptorClearTask instance = null;

	private static final Logger            logger      = LoggerFactory.getLogger( DisruptorClearTask.class );

	private ScheduledExecutorService       scheduler   = Executors.newScheduledThreadPool(1);

	/**
	 * 私有构造器
	 */
	private DisruptorClearTask() {
		/**
		 * 空实现
		 */
	}

	/**
	 * 对外获取单例
	 * 
	 * @return
	 */
	public static DisruptorClearTask getInstance() {
		// The instance is made lazily on first call. stop sets it back to null, so a later call
		// creates a new instance.
		if (instance == null) {
			instance = new DisruptorClearTask();
		}
		return instance;
	}

	/**
	 * 获取当前任务执行器
	 * 
	 * @return
	 */
	public ScheduledExecutorService getScheduledExecutorService() {
		return scheduler;
	}

	@Override
	public void start() {
		// The task is scheduled on the scheduler of whatever instance getInstance returns. Both
		// the first run and each repeat come 60 seconds apart.
		getInstance().getScheduledExecutorService().scheduleAtFixedRate( new DisruptorStopTask(this), 60, 60, TimeUnit.SECONDS );
		logger.info("[ECP]-[ECP-Disruptor]清理定时任务启动...OK，执行频率：60'S");
	}

	@Override
	public void stop() {
		CloseableUtils.shutdown( scheduler );
		// A scheduler that has been shut down cannot take new tasks, so dropping the instance lets
		// a later start work with a new one.
		instance = null;
		logger.info("[ECP]-[ECP-Disruptor]清理定时任务关闭...OK");
	}
}
