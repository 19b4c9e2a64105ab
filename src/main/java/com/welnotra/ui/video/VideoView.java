/*
 * Plays a video URI on its own surface and serves as the MediaPlayerControl for an attached
 * MediaController. Playback needs both a URI and a surface holder; openVideo builds a fresh
 * MediaPlayer, wires the unnamed listener classes and prepares asynchronously. Calls to start or
 * seekTo made before preparation finishes are stored in startWhenPrepared and seekWhenPrepared.
 * The prepared flag gates every player query, so controls see a duration of -1 and a position of 0
 * until then.
 */
package com.welnotra.ui.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import unnamed.VideoBufferingForwardListener;
import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;
import unnamed.VideoPreparedListener;
import unnamed.VideoSurfaceCallback;
import unnamed.VideoViewSizeChangedListener;

/**
 * 播放网络视频的 SurfaceView：可按 setVideoScale 指定显示尺寸，
 * 播放器事件由 unnamed.Video*Listener 处理，状态经静态存取方法读写。
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {

	/** 视频尺寸变化时的回调 */
	public interface MySizeChangeLinstener {
		void doMyThings();
	}

	private final String logTag = "VideoView";
	private Context ownerContext;
	private Uri uri;
	private SurfaceHolder surfaceHolder = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Set false in openVideo and changed only through setPrepared; every player query and control
	 * below checks it.
	 */
	private boolean prepared;
	private int videoWidth;
	private int videoHeight;
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Explicit display size from setVideoScale; while either value is 0 or less, onMeasure falls
	 * back to the video size.
	 */
	private int displayWidth;
	private int displayHeight;
	private MediaController mediaController;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
	private MySizeChangeLinstener sizeListener;
	private int bufferPercentage;
	/**
	 * Deferred requests recorded while the player is not prepared; setVideoURI clears both, and
	 * pause clears startWhenPrepared.
	 */
	private boolean startWhenPrepared;
	private int seekWhenPrepared;

	public VideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	private void initVideoView(Context context) {
		ownerContext = context;
		getHolder().addCallback(new VideoSurfaceCallback(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (displayWidth > 0 && displayHeight > 0) {
			setMeasuredDimension(displayWidth, displayHeight);
		} else {
			// getDefaultSize takes the spec's size for AT_MOST or EXACTLY and uses the video size
			// only when UNSPECIFIED, which is 0 until a size is recorded.
			setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec), getDefaultSize(videoHeight, heightMeasureSpec));
		}
	}

	/** 指定视频的显示宽高 */
	public void setVideoScale(int width, int height) {
		displayWidth = width;
		displayHeight = height;
		requestLayout();
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		// Opens at once if a surface already exists; otherwise openVideo returns without creating
		// a player.
		openVideo();
		requestLayout();
		invalidate();
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void openVideo() {
		// Without a surface the player has nowhere to draw, so nothing is created; the static
		// openVideo accessor lets other classes call this again later.
		if (uri == null || surfaceHolder == null) {
			return;
		}
		if (mediaPlayer != null) {
			// Releases the previous player first so that two players never hold the surface at
			// once.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoViewSizeChangedListener(this));
			// prepared and the video size are cleared before preparing, so controls and
			// measurement treat the new stream as not yet known.
			prepared = false;
			videoWidth = 0;
			videoHeight = 0;
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingForwardListener(this));
			bufferPercentage = 0;
			mediaPlayer.setDataSource(ownerContext, uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; the player is ready only after its OnPreparedListener,
			// here VideoPreparedListener, is called.
			mediaPlayer.prepareAsync();
			attachMediaController();
		} catch (Exception ex) {
			// On failure the error is logged and prepared stays false, so start and seekTo only
			// record requests.
			Log.w(logTag, "Unable to open content: " + uri, ex);
		}
	}

	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			// The old controller is hidden so it does not stay on screen bound to this view.
			mediaController.hide();
		}
		mediaController = controller;
		attachMediaController();
	}

	private void attachMediaController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			// Anchors to the parent when it is a View and to this view otherwise; the controller
			// is enabled only once prepared.
			View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
			mediaController.setAnchorView(anchorView);
			mediaController.setEnabled(prepared);
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}


	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (prepared && mediaPlayer != null && mediaController != null) {
			if (mediaController.isShowing()) {
				mediaController.hide();
			} else {
				mediaController.show();
			}
		}
		// Returning false means later events of the gesture are not delivered here, so each touch
		// toggles the controller once, on its down event.
		return false;
	}

	public void start() {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			// Not ready yet, so the request is remembered in startWhenPrepared instead of calling
			// the player.
			startWhenPrepared = true;
		}
	}

	public void pause() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// Cleared even when nothing was playing, which cancels a start requested before
		// preparation.
		startWhenPrepared = false;
	}

	public int getDuration() {
		// -1 signals an unknown duration until the player is prepared.
		return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int msec) {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			// Only the latest pending seek is kept; an earlier value is overwritten.
			seekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
	}

	public int getBufferPercentage() {
		// Reports the value last stored by setBufferPercentage, which openVideo resets to 0.
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}

	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	// 供 unnamed.Video* 监听类读写本视图的状态
	public static MediaController getMediaController(VideoView v) { return v.mediaController; }
	public static MediaPlayer getMediaPlayer(VideoView v) { return v.mediaPlayer; }
	public static void setMediaPlayer(VideoView v, MediaPlayer player) { v.mediaPlayer = player; }
	public static int getSeekWhenPrepared(VideoView v) { return v.seekWhenPrepared; }
	public static void setSeekWhenPrepared(VideoView v, int msec) { v.seekWhenPrepared = msec; }
	public static boolean isStartWhenPrepared(VideoView v) { return v.startWhenPrepared; }
	public static void setStartWhenPrepared(VideoView v, boolean start) { v.startWhenPrepared = start; }
	public static int getVideoWidth(VideoView v) { return v.videoWidth; }
	public static int getVideoHeight(VideoView v) { return v.videoHeight; }
	public static void setVideoWidth(VideoView v, int width) { v.videoWidth = width; }
	public static void setVideoHeight(VideoView v, int height) { v.videoHeight = height; }
	/**
	 * These read and write the same videoWidth and videoHeight fields as the accessors just above.
	 */
	public static int getVideoWidthOf(VideoView v) { return v.videoWidth; }
	public static int getVideoHeightOf(VideoView v) { return v.videoHeight; }
	public static void setVideoWidthOf(VideoView v, int width) { v.videoWidth = width; }
	public static void setVideoHeightOf(VideoView v, int height) { v.videoHeight = height; }
	public static int getSurfaceWidth(VideoView v) { return v.surfaceWidth; }
	public static int getSurfaceHeight(VideoView v) { return v.surfaceHeight; }
	public static void setSurfaceWidth(VideoView v, int width) { v.surfaceWidth = width; }
	public static void setSurfaceHeight(VideoView v, int height) { v.surfaceHeight = height; }
	public static void setSurfaceHolder(VideoView v, SurfaceHolder holder) { v.surfaceHolder = holder; }
	public static MySizeChangeLinstener getSizeListenerOf(VideoView v) { return v.sizeListener; }
	public static MediaPlayer.OnCompletionListener getOnCompletionListener(VideoView v) { return v.onCompletionListener; }
	public static MediaPlayer.OnPreparedListener getOnPreparedListener(VideoView v) { return v.onPreparedListener; }
	public static MediaPlayer.OnErrorListener getOnErrorListener(VideoView v) { return v.onErrorListener; }
	public static MediaPlayer.OnBufferingUpdateListener getOnBufferingUpdateListener(VideoView v) { return v.onBufferingUpdateListener; }
	public static boolean isPrepared(VideoView v) { return v.prepared; }
	public static void setPrepared(VideoView v, boolean prepared) { v.prepared = prepared; }
	public static void setBufferPercentage(VideoView v, int percent) { v.bufferPercentage = percent; }
	public static void openVideo(VideoView v) { v.openVideo(); }
	public static String getLogTag(VideoView v) { return v.logTag; }
	public static Context getOwnerContext(VideoView v) { return v.ownerContext; }
}
