/*
 * Completes the VideoView's prepare step: marks it prepared, forwards to the view's own prepared
 * listener, enables the controls, records the video size and then applies any pending seek and
 * start. With a real size, playback starts here only when the surface already has that size;
 * otherwise VideoSurfaceCallback.surfaceChanged starts it once the surface is resized to match.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welnotra.ui.video.VideoView;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
   final VideoView videoView;

   public VideoPreparedListener(VideoView view) {
      this.videoView = view;
   }

   @Override
   public void onPrepared(MediaPlayer player) {
      VideoView.setPrepared(this.videoView, true);
      if(VideoView.getOnPreparedListener(this.videoView) != null) {
         VideoView.getOnPreparedListener(this.videoView).onPrepared(VideoView.getMediaPlayer(this.videoView));
      }

      if(VideoView.getMediaController(this.videoView) != null) {
         VideoView.getMediaController(this.videoView).setEnabled(true);
      }

      VideoView.setVideoWidth(this.videoView, player.getVideoWidth());
      VideoView.setVideoHeight(this.videoView, player.getVideoHeight());
      if(VideoView.getVideoWidth(this.videoView) != 0 && VideoView.getVideoHeight(this.videoView) != 0) {
         // Fixing the holder size asks the surface to take the video's size; for example, a
         // 640x360 video on a 1080x608 surface waits for surfaceChanged to report 640x360.
         this.videoView.getHolder().setFixedSize(VideoView.getVideoWidth(this.videoView), VideoView.getVideoHeight(this.videoView));
         if(VideoView.getSurfaceWidth(this.videoView) == VideoView.getVideoWidth(this.videoView) && VideoView.getSurfaceHeight(this.videoView) == VideoView.getVideoHeight(this.videoView)) {
            if(VideoView.getSeekWhenPrepared(this.videoView) != 0) {
               VideoView.getMediaPlayer(this.videoView).seekTo(VideoView.getSeekWhenPrepared(this.videoView));
               // Clearing the pending seek makes it apply only once.
               VideoView.setSeekWhenPrepared(this.videoView, 0);
            }

            if(VideoView.isStartWhenPrepared(this.videoView)) {
               VideoView.getMediaPlayer(this.videoView).start();
               VideoView.setStartWhenPrepared(this.videoView, false);
               if(VideoView.getMediaController(this.videoView) != null) {
                  VideoView.getMediaController(this.videoView).show();
               }
            } else if(!this.videoView.isPlaying() && (VideoView.getSeekWhenPrepared(this.videoView) != 0 || this.videoView.getCurrentPosition() > 0) && VideoView.getMediaController(this.videoView) != null) {
               VideoView.getMediaController(this.videoView).show(0);
            }
         }
      } else {
         // A zero width or height, as when there is no video track, skips resizing and applies the
         // seek and start at once.
         if(VideoView.getSeekWhenPrepared(this.videoView) != 0) {
            VideoView.getMediaPlayer(this.videoView).seekTo(VideoView.getSeekWhenPrepared(this.videoView));
            VideoView.setSeekWhenPrepared(this.videoView, 0);
         }

         if(VideoView.isStartWhenPrepared(this.videoView)) {
            VideoView.getMediaPlayer(this.videoView).start();
            VideoView.setStartWhenPrepared(this.videoView, false);
         }
      }

   }
}
