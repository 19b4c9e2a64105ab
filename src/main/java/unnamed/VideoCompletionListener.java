/*
 * When playback completes, hides the VideoView's media controller if one is set, then forwards the
 * event to the view's own completion listener, passing the view's stored player rather than the
 * callback's argument.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welnotra.ui.video.VideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
   final VideoView videoView;

   public VideoCompletionListener(VideoView view) {
      this.videoView = view;
   }

   @Override
   public void onCompletion(MediaPlayer player) {
      if(VideoView.getMediaController(this.videoView) != null) {
         VideoView.getMediaController(this.videoView).hide();
      }

      if(VideoView.getOnCompletionListener(this.videoView) != null) {
         VideoView.getOnCompletionListener(this.videoView).onCompletion(VideoView.getMediaPlayer(this.videoView));
      }
   }
}
