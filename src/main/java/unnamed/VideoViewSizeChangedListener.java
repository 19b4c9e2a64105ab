/*
 * Size-change listener that records the player's video width and height on the video view. It then
 * notifies the view's size listener when one is set and sizes the surface holder to match.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welnotra.ui.video.VideoView;

public class VideoViewSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoView view;

	public VideoViewSizeChangedListener(VideoView view) {
		super();
		this.view = view;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		// The sizes are read back from the player rather than taken from the callback arguments.
		VideoView.setVideoWidthOf(view, mediaPlayer.getVideoWidth());
		VideoView.setVideoHeightOf(view, mediaPlayer.getVideoHeight());
		if (VideoView.getSizeListenerOf(view) != null)
			VideoView.getSizeListenerOf(view).doMyThings();
		// A zero width or height skips setFixedSize, so the surface is never given a zero size.
		if (VideoView.getVideoWidthOf(view) != 0 && VideoView.getVideoHeightOf(view) != 0) {
			view.getHolder().setFixedSize(VideoView.getVideoWidthOf(view), VideoView.getVideoHeightOf(view));
		}
	}
	
}
