/*
 * Dialog button listener that closes the dialog and asks VideoUtil to turn on Wi-Fi and play the
 * given video URL.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.utils.VideoUtil;

/**
 * Turns Wi-Fi on and plays the video once it is up.
 */
public class WifiEnableClickListener implements DialogInterface.OnClickListener {
	private final String url;

	public WifiEnableClickListener(String path) {
		// The URL is fixed when the dialog is built.
		url = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		VideoUtil.playOnWifi(url);
	}
}
