/*
 * Main-thread handler that shows playback error texts as short toasts on whatever video screen
 * VideoUtil reports as current.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welnotra.ui.util.UIUtil;
import com.welnotra.utils.VideoUtil;

/**
 * Shows video playback problems (message 0, text in obj) on the current video screen.
 */
public class PlaybackHandler extends Handler {

	public PlaybackHandler() {
		// Bound to the main looper, so it can be created on any thread and the toast still shows
		// on the UI thread.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages other than 0, or any that arrive while no video screen is current, are dropped.
		if (msg.what == 0 && VideoUtil.getCurrentActivity() != null) {
			UIUtil.showShortToast(VideoUtil.getCurrentActivity(), (String) msg.obj);
		}
	}
}
