package com.qualatec.microschool.base.ecp.core.cache;

import com.qualatec.microschool.base.ecp.app.StartAble;

/**
 * 
 * 简要说明：
 * 提供操作cache的接口
 *
 */
public interface CacheClient extends StartAble {
	
	/**
	 * 向指定cache块中放入一个元素
	 * @param region cache的块名
	 * @param key cache的key值
	 * @param value cache的value值
	 */
	public void putIntoCache(String region, Object key,Object value);

	
	/**
	 * 向指定cache块中放入一个元素，并指定存活时间和空闲时间
	 * @param region cache的块名
	 * @param key cache的key值
	 * @param value cache的value值
	 * @param timeToLive 存活时间
	 * @param timeToIdle 空闲时间
	 */
	
	public void putIntoCache(String region, Object key, Object value,
			int timeToLive, int timeToIdle);
	
	/**
	 * 向默认cache块中放入一个元素
	 * @param key cache的key值
	 * @param value cache的value值
	 */
	public void putIntoCache(Object key,Object value);
	
	/**
	 * 向默认cache块中放入一个元素，并指定存活时间和空闲时间
	 * @param key cache的key值
	 * @param value cache的value值
	 * @param timeToLive 存活时间
	 * @param timeToIdle 空闲时间
	 */	
	
	public void putIntoCache(Object key, Object value, int timeToLive,
			int timeToIdle);
	
	
	
	/**
	 * 从默认缓存中得到key对应的数据
	 * @param key cache的key值
	 * @return 从缓存中得到key对应的value
	 */	
	public <T> T getFromCache(Object key);
	
	
	
	
	/**
	 * 从缓存中得到key对应的数据
	 * @param region cache的块名
	 * @param key cache的key值
	 * @return 从缓存中得到key对应的value
	 */
	public <T> T getFromCache(String region, Object key);
	
	
	
	/**
	 * 从默认cache中删除key对应的元素
	 * @param key key值
	 * @return key对应的value值
	 */
	
	public Object removeElement(Object key);
	
	
		/**
	 * 从cache中删除key对应的元素
	 * @param region cache是名
	 * @param key key值
	 * @return key对应的value值
	 */
	
	public Object removeElement(String region, Object key);


	/**
	 * 从缓存region中删除所有的元素，
	 * @param region cache的名字
	 */
	public void removeAllElement(String region);

	
	/**
	 * 删除指定的cache块
	 * @param region cache的名字
	 */
	
	public void removeCache(String region);
	
}
