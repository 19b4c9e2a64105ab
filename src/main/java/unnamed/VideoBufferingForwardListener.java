/*
 * MediaPlayer buffering listener that always feeds each update to the view's own
 * VideoBufferingListener first, then to any listener registered on the VideoView from outside.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welnotra.ui.video.VideoView;

/**
 * Stores the buffering percentage on the view, then forwards to the view's buffering listener.
 */
public class VideoBufferingForwardListener implements MediaPlayer.OnBufferingUpdateListener {
   final VideoView videoView;
   final VideoBufferingListener bufferingListener;

   public VideoBufferingForwardListener(VideoView view) {
      this.videoView = view;
      // Each forwarder builds its own VideoBufferingListener tied to the same view.
      this.bufferingListener = new VideoBufferingListener(view);
   }

   @Override
   public void onBufferingUpdate(MediaPlayer player, int percent) {
      // The internal listener runs before the registered one, so the view's state is updated
      // before outside code sees the percentage.
      this.bufferingListener.onBufferingUpdate(player, percent);
      // With no registered listener, only the internal one runs.
      if(VideoView.getOnBufferingUpdateListener(this.videoView) != null) {
         VideoView.getOnBufferingUpdateListener(this.videoView).onBufferingUpdate(player, percent);
      }
   }
}
