/*
 * Times one step per thread: betweenStart stores the current millisecond count in a ThreadLocal,
 * and betweenEnd logs the elapsed milliseconds, or "?" when that thread never called betweenStart.
 */
package com.welnotra.util;

import android.util.Log;

/** Logs how long a step took, between betweenStart and betweenEnd on one thread. */
public class DebugTimer {
	private static final ThreadLocal<Long> start = new ThreadLocal<Long>();

	public static void betweenStart(String label) {
		start.set(System.currentTimeMillis());
		Log.d("DebugTimer", label + " start");
	}

	public static void betweenEnd(String label) {
		Long begin = start.get();
		Log.d("DebugTimer", label + " end: " + (begin == null ? "?" : System.currentTimeMillis() - begin) + " ms");
	}
}
