/*
 * Forwards the MediaPlayer's buffering progress, a percentage from 0 to 100, into the VideoView's
 * stored buffer percentage.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welnotra.ui.video.VideoView;

public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
   final VideoView videoView;

   public VideoBufferingListener(VideoView view) {
      this.videoView = view;
   }

   @Override
   public void onBufferingUpdate(MediaPlayer player, int percent) {
      VideoView.setBufferPercentage(this.videoView, percent);
   }
}
