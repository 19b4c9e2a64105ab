/*
 * Content observer that keeps a date clock view; its Handler, made in the constructor, delivers
 * callbacks on the constructing thread's looper.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.welnotra.util.DigitalClockDate;

public class DateSettingsObserver extends ContentObserver
{
	final DigitalClockDate clockDate;

	public DateSettingsObserver(DigitalClockDate digitalClockDate)
	{
		super(new Handler());
		clockDate = digitalClockDate;
	}

	public void onChange(boolean selfChange)
	{
	}
}
