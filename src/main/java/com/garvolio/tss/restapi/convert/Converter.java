package com.garvolio.tss.restapi.convert;

/**
 * 数据转换接口
 * 
 *
 * @param <T> 数据类型
 */
public interface Converter<T> {
	/**
	 * 执行转换
	 * @param resp 需要转换的数据
	 * @return 返回转换后的数据
	 */
	public T convert(Object resp);
}
