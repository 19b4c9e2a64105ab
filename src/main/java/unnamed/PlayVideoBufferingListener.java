/*
 * Buffering listener that hides the activity's video container on each buffering update, whatever
 * percent the player reports.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.welnotra.ui.video.PlayVideoActivity;

public class PlayVideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final PlayVideoActivity activity;

	public PlayVideoBufferingListener(PlayVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		PlayVideoActivity.getVideoContainer(activity).setVisibility(View.GONE);
	}
	
}
