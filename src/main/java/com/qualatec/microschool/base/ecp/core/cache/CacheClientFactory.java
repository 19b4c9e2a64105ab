/*
 * Hands out one lazily created cache client picked by type name, and stops that client when the
 * factory is stopped.
 */
package com.qualatec.microschool.base.ecp.core.cache;

import com.qualatec.microschool.base.ecp.app.StartAble;
import com.qualatec.microschool.base.ecp.core.cache.ehcache.EhCacheClientImpl;

/**
 * 
 * 简要说明：
 * cache客户端工厂类，提供cache客户端实例，和启停服务
 *
 */
public class CacheClientFactory  implements StartAble{
	
	public final static String TYPE_MEMCACHE="memcache";
	public final static String TYPE_EHCACHE="ehcache";

	/**
	 * Set only by the first ehcache request; later calls return it whatever type they pass.
	 */
	private static CacheClient instance=null;
	
	public static CacheClient getCacheClient(String cacheclientType){
		if(instance==null){
			if(TYPE_EHCACHE.equals(cacheclientType)){
				instance=new EhCacheClientImpl();
			}else if(TYPE_MEMCACHE.equals(cacheclientType)){
				// memcache 类型不创建客户端
			}
		}
		// Null until an ehcache request has come, as for memcache or unknown types.
		return instance;
	}

	@Override
	public void start() {
		
	}

	@Override
	public void stop() {
		if(instance!=null){
			instance.stop();
		}
		
	}

}
