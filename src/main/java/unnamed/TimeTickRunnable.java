package unnamed;

import android.os.SystemClock;
import android.text.format.DateFormat;

import com.welnotra.util.DigitalClockTime;

/**
 * Refreshes a time clock view with the current hour and minute, then reposts its ticker so the
 * next refresh lands on the next whole second of uptime.
 */
public class TimeTickRunnable implements Runnable
{
	final DigitalClockTime clockTime;

	public TimeTickRunnable(DigitalClockTime digitalClock)
	{
		clockTime = digitalClock;
	}

	public void run()
	{
		// When DigitalClockTime.init reports true, nothing is rescheduled, so the tick chain stops
		// here.
		if (DigitalClockTime.init(clockTime))
		{
			return;
		}

		clockTime.calendar.setTimeInMillis(System.currentTimeMillis());
		clockTime.setText(DateFormat.format("kk:mm", clockTime.calendar));
		clockTime.invalidate();

		// schedule the next tick on the next full second
		long now = SystemClock.uptimeMillis();
		// Example: now 12345 gives 12345 + (1000 - 345) = 13000; now exactly 13000 gives 14000,
		// never the same instant.
		long next = now + (1000 - now % 1000);
		DigitalClockTime.getHandler(clockTime).postAtTime(DigitalClockTime.getTicker(clockTime), next);
	}
}
