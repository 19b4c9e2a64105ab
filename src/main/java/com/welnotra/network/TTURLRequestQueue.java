/*
 * Holds one shared queue of pending requests. sendRequest answers a cached URL at once on the
 * caller's thread. Otherwise it queues the request and schedules a RequestQueueTimerTask, and
 * processQueue moves every pending request onto a pool of four loader threads. Each load fetches
 * the URL, stores the bytes in TTURLCache, lets the request's response object process them and
 * tells the delegate. Only requests still pending can be cancelled.
 */
package com.welnotra.network;

import com.welnotra.util.ns.NSData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.RequestLoadRunnable;
import unnamed.RequestQueueTimerTask;

/**
 * 请求队列: requests wait here until the queue's timer hands them to its loader threads; a URL the
 * cache holds is answered at once.
 */
public class TTURLRequestQueue {
	private static TTURLRequestQueue mainQueue;

	private final LinkedList<TTURLRequest> pending = new LinkedList<TTURLRequest>();
	/**
	 * At most four loads run at once; more wait in the executor's queue, where cancelRequest no
	 * longer sees them.
	 */
	private final ExecutorService loaders = Executors.newFixedThreadPool(4);
	/**
	 * A daemon timer, so its thread does not keep the process alive.
	 */
	private final Timer timer = new Timer("TTURLRequestQueue", true);

	public static synchronized TTURLRequestQueue mainQueue() {
		if (mainQueue == null) {
			mainQueue = new TTURLRequestQueue();
		}
		return mainQueue;
	}

	public void sendRequest(TTURLRequest request) {
		// Start is always reported first, even for a cache hit that finishes within this same
		// call.
		request.getDelegate().requestDidStartLoad(request);
		NSData cached = TTURLCache.getSharedCache().dataForURL(request.getURL());
		if (cached != null) {
			finish(request, cached);
			return;
		}
		synchronized (pending) {
			pending.add(request);
		}
		// Every send schedules one task with no delay; since processQueue empties the whole list,
		// later tasks may find nothing to do.
		timer.schedule(new RequestQueueTimerTask(this), 0);
	}

	public void cancelRequest(TTURLRequest request) {
		boolean removed;
		synchronized (pending) {
			// remove returns false when the request has already left the list, so no cancel
			// callback is sent for a request that is loading or finished.
			removed = pending.remove(request);
		}
		if (removed) {
			request.getDelegate().requestDidCancelLoad(request);
		}
	}

	/** Cancels every request not yet loading. */
	public void removeAll() {
		List<TTURLRequest> cancelled;
		synchronized (pending) {
			// The list is copied under the lock so the callbacks run without holding it.
			cancelled = new ArrayList<TTURLRequest>(pending);
			pending.clear();
		}
		for (TTURLRequest request : cancelled) {
			request.getDelegate().requestDidCancelLoad(request);
		}
	}

	/** Starts loading every waiting request. */
	public static void processQueue(final TTURLRequestQueue queue) {
		synchronized (queue.pending) {
			while (!queue.pending.isEmpty()) {
				// Holding the lock while handing requests to the pool keeps a concurrent cancel
				// from removing one halfway; execute returns without waiting for the load.
				final TTURLRequest request = queue.pending.removeFirst();
				queue.loaders.execute(new RequestLoadRunnable(request));
			}
		}
	}

	public static void load(TTURLRequest request) {
		// Each Started call is matched by a Stopped call through finally, even when the fetch
		// fails.
		TTGlobalNetwork.TTNetworkRequestStarted();
		try {
			NSData data = new NSData(get(request.getURL()));
			// Bytes are cached before the response processes them, so even bytes it rejects are
			// served from the cache on the next send of that URL.
			TTURLCache.getSharedCache().storeData(request.getURL(), data);
			finish(request, data);
		} catch (IOException e) {
			request.getDelegate().requestDidFailWithError(request, e);
		} finally {
			TTGlobalNetwork.TTNetworkRequestStopped();
		}
	}

	private static void finish(TTURLRequest request, NSData data) {
		// processResponse reports a problem by returning an Exception instead of throwing; null
		// means success.
		Exception error = request.getResponse() == null ? null
				: request.getResponse().processResponse(data, request);
		if (error == null) {
			request.getDelegate().requestDidFinishLoad(request);
		} else {
			request.getDelegate().requestDidFailWithError(request, error);
		}
	}

	private static byte[] get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200, such as 204 or 304, becomes an IOException, which load
			// reports as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of stream; the whole body is held in memory.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
