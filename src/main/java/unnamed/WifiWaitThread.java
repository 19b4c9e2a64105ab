package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.welnotra.utils.VideoUtil;

/**
 * Waits up to five seconds for Wi-Fi to become the active network, then plays the video. If time
 * runs out, it sends an error message to VideoUtil's handler. The loop runs only while VideoUtil
 * reports playing, so clearing that flag elsewhere ends the wait without any message.
 */
public class WifiWaitThread extends Thread
{

    private final String url;
	/**
	 * Wall-clock millis from System.currentTimeMillis, compared against the same clock below, so
	 * the caller must pass a value from that clock.
	 */
	private final long startTime;

    public WifiWaitThread(long startTime, String path)
	{
		this.startTime = startTime;
		url = path;
	}

	public void run() 
	{
		super.run();
		while (VideoUtil.isPlaying())
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) VideoUtil.getCurrentActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			// A missing or unavailable network is waited for like a network other than Wi-Fi, and
			// playback gives up after five seconds.
			switch (netInfo != null && netInfo.isAvailable() ? netInfo.getType() : -1)
			{
				case ConnectivityManager.TYPE_WIFI:
					// The playing flag is cleared before playVideo is called; the loop then exits
					// at the break below.
					VideoUtil.setPlaying(false);
					VideoUtil.playVideo(url);
					break;
				default:
					long endTime = System.currentTimeMillis();
					// Example: with startTime 10000, a check at 14950 gives 4950 and polls again;
					// a check at 15000 gives 5000 and gives up.
					if ((endTime - startTime) < (1000 * 5)) // 在5秒内WIFI打不开，请重新点击
					{
						try
						{
							// Polls every 100 ms; an interrupt is only printed, so polling carries
							// on until the time limit.
							Thread.sleep(100);
						}
						catch (InterruptedException ex)
						{
							ex.printStackTrace();
						}
						continue;
					}
					Message msg = VideoUtil.getHandler().obtainMessage();
					msg.what = 0;
					// The text tells the user Wi-Fi could not be turned on and asks them to retry.
					msg.obj = "无法开启WIFI！请重试";
					VideoUtil.getHandler().sendMessage(msg);
					VideoUtil.setPlaying(false);
					break;
			}
			// One decision ends the loop.
			break;

		}
	}
}
