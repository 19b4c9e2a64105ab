package com.welnotra.network;

/** URL request 委托类 **/
public abstract interface ITTURLRequestDelegate {
	/** URL request 开始加载的回调 **/
	public void requestDidStartLoad(TTURLRequest request);

	/** URL request 结束加载的回调 **/
	public void requestDidFinishLoad(TTURLRequest request) ;

	/** URL request 请求失败的回调 **/
	public void requestDidFailWithError(TTURLRequest request, Throwable error);

	/** URL request 被取消的回调 **/
	public void requestDidCancelLoad(TTURLRequest request);
}
