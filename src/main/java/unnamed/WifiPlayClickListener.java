package unnamed;

import android.content.DialogInterface;

import com.welnotra.utils.VideoUtil;

/**
 * Dialog button listener that closes the dialog, then hands the path to VideoUtil.playOnWifi.
 */
public class WifiPlayClickListener implements DialogInterface.OnClickListener
{
	private final String url;

	public WifiPlayClickListener(String path)
	{
		url = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		VideoUtil.playOnWifi(url);
	}

}
