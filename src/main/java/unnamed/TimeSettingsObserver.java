package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.welnotra.util.DigitalClockTime;

/**
 * Content observer that keeps a time clock view; its Handler, made in the constructor, delivers
 * callbacks on the constructing thread's looper.
 */
public class TimeSettingsObserver extends ContentObserver
{
	final DigitalClockTime clockTime;

	public TimeSettingsObserver(DigitalClockTime digitalClock)
	{
		super(new Handler());
		clockTime = digitalClock;
	}

	@Override
	public void onChange(boolean selfChange)
	{
	}
}
