/*
 * Reads the configuration, sizes, keys and statistics of a named Ehcache cache, each method
 * looking the cache up by name and passing on one call to it.
 */
package com.qualatec.microschool.base.ecp.core.cache.ehcache;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Statistics;
import net.sf.ehcache.config.CacheConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheManagerUtils{
	private static final Logger logger = LoggerFactory.getLogger(CacheManagerUtils.class);
	
	/**
	 * Every reader relies on this lookup, so all of them read the same cache for a given name.
	 */
	private static Cache getCacheByName(String cacheName){
		return CacheUtils.getCache(cacheName);
	}
	
	//取出一项里中等待消耗的平均时间
	public static float getAverageGetTime(String cacheName){
		Cache c = getCacheByName(cacheName);
		return c.getAverageGetTime();
	}
	//取缓存配置信息
	public static CacheConfiguration getCacheConfiguration(String cacheName){
		Cache c = getCacheByName(cacheName);
		return c.getCacheConfiguration();
	}

	// 取硬盘中的缓存的项量
	public static int getDiskStoreSize(String cacheName){
		Cache c = getCacheByName(cacheName);
		return c.getDiskStoreSize();
	}
	//取得内存中存放的所有缓存的key.以及diskStore中未写入内存的key
	@SuppressWarnings("rawtypes")
	public static List getKeys(String cacheName){
		// Looks the cache up through CacheUtils directly rather than the helper, which does the
		// same lookup.
		Cache c = CacheUtils.getCache(cacheName);
		return c.getKeys();
	}
	//取得内存中存储的量
	public static long getMemoryStoreSize(String cacheName){
		Cache c = getCacheByName(cacheName);
		// Returned as a long, while the disk store size above is an int.
		return c.getMemoryStoreSize();
	}
	//取得缓存的统计信息
	public static Statistics getStatistics(String cacheName){
		Cache c = getCacheByName(cacheName);
		return c.getStatistics();
	}




}
