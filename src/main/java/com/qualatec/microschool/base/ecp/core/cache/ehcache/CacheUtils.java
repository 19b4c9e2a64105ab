/*
 * Static entry points to the process-wide ehcache CacheManager. Callers ask for a cache by name,
 * and the cache is created on first request, so a lookup by name never has to deal with a missing
 * cache.
 */
package com.qualatec.microschool.base.ecp.core.cache.ehcache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ehcache工具：按名取缓存块（没有时按ehcache.xml的defaultCache新建）
 */
public class CacheUtils {
	private static final Logger logger = LoggerFactory.getLogger(CacheUtils.class);

	/** 进程内的CacheManager（classpath根下的ehcache.xml），已停止时重新创建 */
	public static CacheManager getCacheManager() {
		return CacheManager.create();
	}

	public static Cache getCache(String cacheName) {
		CacheManager manager = getCacheManager();
		// Runs before getCache so that a name not yet configured is added first and the following
		// lookup finds it.
		manager.addCacheIfAbsent(cacheName);
		return manager.getCache(cacheName);
	}

	/** 缓存块存在、处于运行状态且未被禁用 */
	public static boolean isCacheEnabled(Cache cache) {
		// The null check comes first, so a null cache returns false instead of throwing.
		return cache != null && cache.getStatus() == Status.STATUS_ALIVE && !cache.isDisabled();
	}

	public static Logger getLogger() {
		return logger;
	}
}
