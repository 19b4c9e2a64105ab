/*
 * Counts in-flight URL requests across threads, where synchronized static methods guard the
 * counter and a stop never takes it below zero.
 */
package com.welnotra.network;

/** 全局的网络控制 **/
public class TTGlobalNetwork {
	/** 全局 URL request 计数器 **/
	private static int requestCount = 0;

	public synchronized static void TTNetworkRequestStarted() {
		requestCount++;
	}

	public synchronized static void TTNetworkRequestStopped() {
		requestCount--;
		requestCount = Math.max(0, requestCount);
	}
}
