package unnamed;

import android.content.DialogInterface;

import com.welnotra.utils.VideoUtil;

/**
 * Dialog button listener that closes the dialog, then plays the video at the given path through
 * VideoUtil.playVideo.
 */
public class VideoDownloadClickListener implements
		DialogInterface.OnClickListener
{
	private final String url;
	public VideoDownloadClickListener(String path)
	{
		url = path;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		VideoUtil.playVideo(url);
	}
}
