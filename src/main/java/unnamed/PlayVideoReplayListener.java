/*
 * Dialog button listener that dismisses the dialog, rewinds the activity's video view to position
 * 0 and starts it again.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.video.PlayVideoActivity;

public class PlayVideoReplayListener implements DialogInterface.OnClickListener {
	final PlayVideoActivity activity;

	public PlayVideoReplayListener(PlayVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Seeking before start makes playback begin at the start rather than where it stopped.
		PlayVideoActivity.getVideoView(activity).seekTo(0);
		PlayVideoActivity.getVideoView(activity).start();
	}
	
}
