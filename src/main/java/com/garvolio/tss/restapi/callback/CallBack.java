package com.garvolio.tss.restapi.callback;

import java.io.OutputStream;

/**
 * 请求回调接口
 * 
 *
 */
public interface CallBack {
	/**
	 * 执行回调
	 * @param out 输出流
	 */
	public void doRequest(OutputStream out);
}
