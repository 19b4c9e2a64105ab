/*
 * Ties the VideoView's media player to the life of its drawing surface: creating the surface opens
 * the video, size changes record the surface size and may start playback, and destroying it tears
 * the player down.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.welnotra.ui.video.VideoView;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {
   final VideoView videoView;

   public VideoSurfaceCallback(VideoView view) {
      this.videoView = view;
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      VideoView.setSurfaceWidth(this.videoView, width);
      VideoView.setSurfaceHeight(this.videoView, height);
      boolean ready;
      if(VideoView.getMediaPlayer(this.videoView) != null && VideoView.isPrepared(this.videoView)) {
         ready = true;
      } else {
         ready = false;
      }

      // Starting here needs a prepared player and a surface that matches the video size; this
      // completes the size wait begun in VideoPreparedListener.
      if(ready && VideoView.getVideoWidth(this.videoView) == width && VideoView.getVideoHeight(this.videoView) == height) {
         if(VideoView.getSeekWhenPrepared(this.videoView) != 0) {
            VideoView.getMediaPlayer(this.videoView).seekTo(VideoView.getSeekWhenPrepared(this.videoView));
            VideoView.setSeekWhenPrepared(this.videoView, 0);
         }

         VideoView.getMediaPlayer(this.videoView).start();
         if(VideoView.getMediaController(this.videoView) != null) {
            VideoView.getMediaController(this.videoView).show();
         }
      }

   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      VideoView.setSurfaceHolder(this.videoView, holder);
      VideoView.openVideo(this.videoView);
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      VideoView.setSurfaceHolder(this.videoView, (SurfaceHolder)null);
      if(VideoView.getMediaController(this.videoView) != null) {
         VideoView.getMediaController(this.videoView).hide();
      }

      if(VideoView.getMediaPlayer(this.videoView) != null) {
         VideoView.getMediaPlayer(this.videoView).reset();
         VideoView.getMediaPlayer(this.videoView).release();
         // Nulling the player after release makes later null checks, such as surfaceChanged's
         // ready test, treat the video as closed until openVideo runs again.
         VideoView.setMediaPlayer(this.videoView, (MediaPlayer)null);
      }
   }
}
