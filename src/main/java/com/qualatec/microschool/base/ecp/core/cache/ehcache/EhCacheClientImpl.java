/*
 * Implements CacheClient over ehcache, with each region mapped to a named cache fetched or created
 * through CacheUtils. The overloads without a region use the "default" cache. start only forces
 * the manager into existence and stop shuts it down; after that, the next cache call builds a
 * fresh manager through CacheManager.create().
 */
package com.qualatec.microschool.base.ecp.core.cache.ehcache;

import com.qualatec.microschool.base.ecp.core.cache.CacheClient;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 简要说明：
 * 基于ehcache的CacheClient，每个region是一个ehcache缓存块
 *
 */
public class EhCacheClientImpl implements CacheClient {
	private static final Logger logger = LoggerFactory.getLogger(EhCacheClientImpl.class);

	/** 默认cache块的名字 */
	public static final String DEFAULT_REGION = "default";

	@Override
	public void start() {
		CacheUtils.getCacheManager();
		logger.info("[ECP]-初始化[ECP-Cache]ehcache组件...OK");
	}

	@Override
	public void stop() {
		// create() returns the running singleton, which is then shut down; if it was already
		// stopped, a new one is built just to be shut down.
		CacheManager.create().shutdown();
		logger.info("[ECP]-停止[ECP-Cache]ehcache组件...OK");
	}

	@Override
	public void putIntoCache(String region, Object key, Object value) {
		CacheUtils.getCache(region).put(new Element(key, value));
	}

	@Override
	public void putIntoCache(String region, Object key, Object value, int timeToLive, int timeToIdle) {
		// Element takes the idle time before the live time, the reverse of this method's
		// parameters; eternal is false so both limits apply, in seconds.
		CacheUtils.getCache(region).put(new Element(key, value, Boolean.FALSE, timeToIdle, timeToLive));
	}

	@Override
	public void putIntoCache(Object key, Object value) {
		putIntoCache(DEFAULT_REGION, key, value);
	}

	@Override
	public void putIntoCache(Object key, Object value, int timeToLive, int timeToIdle) {
		putIntoCache(DEFAULT_REGION, key, value, timeToLive, timeToIdle);
	}

	@Override
	public <T> T getFromCache(Object key) {
		return getFromCache(DEFAULT_REGION, key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getFromCache(String region, Object key) {
		Element element = CacheUtils.getCache(region).get(key);
		// Returns null both for a missing key and for an expired entry; the cast is unchecked, so
		// a wrong T fails with ClassCastException at the caller.
		return element == null ? null : (T) element.getObjectValue();
	}

	@Override
	public Object removeElement(Object key) {
		return removeElement(DEFAULT_REGION, key);
	}

	@Override
	public Object removeElement(String region, Object key) {
		Cache cache = CacheUtils.getCache(region);
		// Reads the entry before removing it so the old value can be returned; an absent key gives
		// null and the remove does nothing.
		Element element = cache.get(key);
		cache.remove(key);
		return element == null ? null : element.getObjectValue();
	}

	@Override
	public void removeAllElement(String region) {
		CacheUtils.getCache(region).removeAll();
	}

	@Override
	public void removeCache(String region) {
		// Drops the whole region; a later call with the same region name recreates it, empty,
		// through CacheUtils.getCache.
		CacheUtils.getCacheManager().removeCache(region);
	}
}
