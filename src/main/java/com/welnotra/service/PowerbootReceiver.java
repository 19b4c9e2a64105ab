package com.welnotra.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.welnotra.base.WelnotraService;

/**
 * On each receive, the keep-alive alarm is reset: WelnotraService starts at once and then every 30
 * minutes (30*60*1000 ms), waking the device if needed.
 */
public class PowerbootReceiver extends BroadcastReceiver{

	private PendingIntent mAlarmSender;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mAlarmSender = PendingIntent.getService(context, 0,
				new Intent(context, WelnotraService.class), 0);
		long firstTime = SystemClock.elapsedRealtime();
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancelling first keeps repeated broadcasts from stacking alarms.
		am.cancel(mAlarmSender);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
				30*60*1000L, mAlarmSender);
	}

}
