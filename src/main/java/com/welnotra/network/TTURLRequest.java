/*
 * Pairs a URL with a delegate and an optional response object. send and cancel pass the request to
 * the single main TTURLRequestQueue, which calls the delegate as the load starts, finishes, fails
 * or is cancelled. A request with no response object reports success once its bytes arrive,
 * without processing them.
 */
package com.welnotra.network;

import com.welnotra.network.response.ITTURLResponse;

/**
 * URL request: a GET of url whose bytes its response object takes in; the main queue loads it
 * (or answers it from TTURLCache) and tells the delegate.
 */
public class TTURLRequest {

	/** A delegate that implements what it needs; the queue calls it on a loader thread. */
	public static abstract class TTURLRequestDelegate implements ITTURLRequestDelegate {
		/**
		 * Every callback here does nothing, so subclasses override only the events they care
		 * about.
		 */
		public void requestDidStartLoad(TTURLRequest request) {
		}

		public void requestDidFinishLoad(TTURLRequest request) {
		}

		public void requestDidFailWithError(TTURLRequest request, Throwable error) {
		}

		public void requestDidCancelLoad(TTURLRequest request) {
		}
	}

	private final String url;
	private final ITTURLRequestDelegate delegate;
	private ITTURLResponse response;

	public TTURLRequest(String url, ITTURLRequestDelegate delegate) {
		this.url = url;
		this.delegate = delegate;
	}

	public String getURL() {
		return url;
	}

	public ITTURLRequestDelegate getDelegate() {
		return delegate;
	}

	public ITTURLResponse getResponse() {
		return response;
	}

	/**
	 * Set this before send; the queue reads it when the bytes arrive, to turn them into a result
	 * or an error.
	 */
	public void setResponse(ITTURLResponse response) {
		this.response = response;
	}

	/** Hands the request to the main queue. */
	public void send() {
		TTURLRequestQueue.mainQueue().sendRequest(this);
	}

	public void cancel() {
		TTURLRequestQueue.mainQueue().cancelRequest(this);
	}
}
