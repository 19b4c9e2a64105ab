/*
 * Refreshes a date clock view with the current month and day, then reposts its ticker so the next
 * refresh lands on the next whole second of uptime.
 */
package unnamed;

import android.os.SystemClock;
import android.text.format.DateFormat;

import com.welnotra.util.DigitalClockDate;

public class DateTickRunnable implements Runnable
{
	final DigitalClockDate clockDate;

	public DateTickRunnable(DigitalClockDate digitalClockDate)
	{
		clockDate = digitalClockDate;
	}

	public void run()
	{
		// When DigitalClockDate.init reports true, nothing is rescheduled, so the tick chain stops
		// here.
		if (DigitalClockDate.init(clockDate))
		{
			return;
		}

		clockDate.calendar.setTimeInMillis(System.currentTimeMillis());
		clockDate.setText(DateFormat.format("MM/dd", clockDate.calendar));
		clockDate.invalidate();

		// schedule the next tick on the next full second
		long now = SystemClock.uptimeMillis();
		// Example: now 12345 gives 12345 + (1000 - 345) = 13000; now exactly 13000 gives 14000,
		// never the same instant.
		long next = now + (1000 - now % 1000);
		DigitalClockDate.getHandler(clockDate).postAtTime(DigitalClockDate.getTicker(clockDate), next);
	}
}
