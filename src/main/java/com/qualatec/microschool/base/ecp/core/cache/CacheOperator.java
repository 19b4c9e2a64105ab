package com.qualatec.microschool.base.ecp.core.cache;

/**
 * Names the kinds of cache operation: add, update, delete and get.
 */
public enum CacheOperator {
	/**
	 * 添加缓存
	 */
	add,

	/**
	 * 更新缓存 
	 */
	update,
	
	/**
	 * 删除缓存
	 */
	delete,
	
	/**
	 * 获取缓存
	 */
	get;
}
