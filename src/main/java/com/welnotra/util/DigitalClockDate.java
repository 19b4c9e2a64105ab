/*
 * Shows the date in a text view, but the ticking itself lives in two helper objects. On attach the
 * view creates a Handler, registers a DateSettingsObserver on the system settings and runs a
 * DateTickRunnable once, handing each of them this view. The static accessors expose the handler,
 * the ticker and the stopped flag to those helpers. On detach the flag is set and the observer is
 * unregistered.
 */
package com.welnotra.util;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.DateSettingsObserver;
import unnamed.DateTickRunnable;

/** 数字时钟: a text view that shows the current 日期, ticking each second while it is attached. */
public class DigitalClockDate extends TextView {
	public Calendar calendar = Calendar.getInstance();
	private boolean tickerStopped;
	private Handler handler;
	private Runnable ticker;
	private DateSettingsObserver observer;

	public DigitalClockDate(Context context) {
		super(context);
	}

	public DigitalClockDate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		// Cleared before anything else, so a view that is attached again after a detach starts
		// ticking again.
		tickerStopped = false;
		super.onAttachedToWindow();
		handler = new Handler();
		observer = new DateSettingsObserver(this);
		// The true argument asks for changes under any child URI of the system settings as well,
		// not just the top URI.
		getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
		ticker = new DateTickRunnable(this);
		// The first tick runs at once on the attaching thread instead of waiting to be posted.
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The ticker is not removed from the handler here, so the flag is what stops it; the
		// observer is unregistered with the same instance that was registered on attach.
		tickerStopped = true;
		getContext().getContentResolver().unregisterContentObserver(observer);
	}

	/** true once the view is detached: the ticker stops. */
	public static boolean init(DigitalClockDate clock) {
		return clock.tickerStopped;
	}

	public static Handler getHandler(DigitalClockDate clock) {
		return clock.handler;
	}

	public static Runnable getTicker(DigitalClockDate clock) {
		return clock.ticker;
	}
}
