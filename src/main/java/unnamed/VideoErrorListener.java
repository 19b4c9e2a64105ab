/*
 * Handles MediaPlayer errors for a VideoView: logs the what and extra codes, hides the controller
 * and lets the view's own error listener see the error first.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.welnotra.ui.video.VideoView;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
   final VideoView videoView;

   public VideoErrorListener(VideoView view) {
      this.videoView = view;
   }

   @Override
   public boolean onError(MediaPlayer player, int what, int extra) {
      Log.d(VideoView.getLogTag(this.videoView), "Error: " + what + "," + extra);
      if(VideoView.getMediaController(this.videoView) != null) {
         VideoView.getMediaController(this.videoView).hide();
      }

      // Every path returns true, so the MediaPlayer treats the error as handled and does not go on
      // to call the completion listener.
      if((VideoView.getOnErrorListener(this.videoView) != null && VideoView.getOnErrorListener(this.videoView).onError(VideoView.getMediaPlayer(this.videoView), what, extra)) || this.videoView.getWindowToken() == null) {
         return true;
      } else {
         // resources are looked up, but no error dialog is shown
         VideoView.getOwnerContext(this.videoView).getResources();
         return true;
      }
   }
}
