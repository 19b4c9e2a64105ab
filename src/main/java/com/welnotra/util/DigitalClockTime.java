/*
 * Shows the time in a text view, but the ticking itself lives in two helper objects. On attach the
 * view creates a Handler, registers a TimeSettingsObserver on the system settings and runs a
 * TimeTickRunnable once, handing each of them this view. The static accessors give those helpers
 * the handler, the ticker and the stopped flag. Detaching sets the flag and unregisters the
 * observer.
 */
package com.welnotra.util;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.TimeSettingsObserver;
import unnamed.TimeTickRunnable;

/** 数字时钟: a text view that shows the current 时间, ticking each second while it is attached. */
public class DigitalClockTime extends TextView {
	public Calendar calendar = Calendar.getInstance();
	private boolean tickerStopped;
	private Handler handler;
	private Runnable ticker;
	private TimeSettingsObserver observer;

	public DigitalClockTime(Context context) {
		super(context);
	}

	public DigitalClockTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		// Reset before the super call and the first tick, so a view that is detached and attached
		// again resumes ticking.
		tickerStopped = false;
		super.onAttachedToWindow();
		handler = new Handler();
		observer = new TimeSettingsObserver(this);
		// The true argument means changes to any descendant URI of the system settings are
		// reported too.
		getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
		ticker = new TimeTickRunnable(this);
		// The first tick runs directly on this thread, so the text is filled in without waiting
		// for a post.
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Nothing is removed from the handler, so setting this flag is what ends the ticking; the
		// observer passed in is the one registered in onAttachedToWindow.
		tickerStopped = true;
		getContext().getContentResolver().unregisterContentObserver(observer);
	}

	/** true once the view is detached: the ticker stops. */
	public static boolean init(DigitalClockTime clock) {
		return clock.tickerStopped;
	}

	public static Handler getHandler(DigitalClockTime clock) {
		return clock.handler;
	}

	public static Runnable getTicker(DigitalClockTime clock) {
		return clock.ticker;
	}
}
