/*
 * Completion listener that calls the video activity's showExit when the media player reaches the
 * end of playback.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welnotra.ui.video.PlayVideoActivity;

public class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayVideoActivity activity;

	public PlayVideoCompletionListener(PlayVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.showExit();
	}
	
}
