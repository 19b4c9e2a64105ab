/*
 * Prepared listener that passes the ready media player to the activity's updateVideoScale once
 * preparation completes.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welnotra.ui.video.PlayVideoActivity;

public class PlayVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayVideoActivity activity;

	public PlayVideoPreparedListener(PlayVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		PlayVideoActivity.updateVideoScale(activity, mp);
	}

	
	
}
