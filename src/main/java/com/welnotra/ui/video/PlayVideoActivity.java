/*
 * Full-screen activity that plays the video whose URL arrives in the launching intent, with a
 * MediaController attached to the view. The prepared, buffering and completion listeners, and the
 * dialog's replay and exit listeners, are all constructed with this activity. Static accessors let
 * callers outside the class reach the video view and container and trigger scaling. The playback
 * position is saved on pause and restored on resume. showExit builds the end-of-playback dialog.
 */
package com.welnotra.ui.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;

import com.welnotra.R;

import unnamed.PlayVideoBufferingListener;
import unnamed.PlayVideoCompletionListener;
import unnamed.PlayVideoExitListener;
import unnamed.PlayVideoPreparedListener;
import unnamed.PlayVideoReplayListener;

public class PlayVideoActivity extends Activity{
	public static final String VIDEO_CONTENT_URL = "video_content_url";

	private VideoView videoView;
	private MediaController mediaController;

	private int playbackPosition;

	private boolean controllerVisible = false;

	private ViewGroup videoContainer;

	private AlertDialog.Builder exitDialog = null;  

	private DialogInterface.OnClickListener replayListener = new PlayVideoReplayListener(this);

	private DialogInterface.OnClickListener exitListener = new PlayVideoExitListener(this);
	
	/**
	 * Static form of the field read, taking the activity explicitly as its argument.
	 */
	public static VideoView getVideoView(PlayVideoActivity pvActivity) {
		return pvActivity.videoView;
	}
	/**
	 * 更新视频比例，防止变形
	 * 
	 * @param mp
	 */
	private void updateVideoScale(MediaPlayer mp) {  
		int videoWidth = mp.getVideoWidth();  
		int videoHeight = mp.getVideoHeight();  

		Display currentDisplay = getWindowManager().getDefaultDisplay();
		int dw = currentDisplay.getWidth();

		// Scales the height by the same factor that fits the video width to the display width,
		// keeping the aspect ratio; e.g. display 1080, video 640x360 gives 1.6875 * 360 = 607.5,
		// truncated to 607.
		int playVideoHeight = (int) (((float) dw / (float) videoWidth) * videoHeight);

		videoView.setVideoScale(dw, playVideoHeight);  
	}

	public static void updateVideoScale(PlayVideoActivity pvActivity, 
			MediaPlayer mediaPlayer) {
		pvActivity.updateVideoScale(mediaPlayer);
	}

	public static ViewGroup getVideoContainer(PlayVideoActivity pvActivity) {
		return pvActivity.videoContainer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A missing URL extra shows a toast and finishes without inflating the layout, so
		// videoView and mediaController stay null.
		String dataString = this.getIntent().getExtras().getString(VIDEO_CONTENT_URL);  
		if (dataString == null) {  
			Toast toast = Toast.makeText(this, "视频URL不能为空！", Toast.LENGTH_LONG);  
			toast.show();  
			finish();  
		} else {  
			setContentView(R.layout.play_video);  

			videoContainer = (ViewGroup) findViewById(R.id.video_container);
			videoView = (VideoView)findViewById(R.id.play_view);

			//解析URL视频資源地址
			Uri videoUrl = Uri.parse(dataString);  
			videoView.setVideoURI(videoUrl);//设置播放视频的URL  
			PlayVideoPreparedListener preparedListener = new PlayVideoPreparedListener(this);
			videoView.setOnPreparedListener(preparedListener);

			videoView.setOnBufferingUpdateListener(new PlayVideoBufferingListener(this));

			PlayVideoCompletionListener playVideoCompletionListener = new PlayVideoCompletionListener(this);
			videoView.setOnCompletionListener(playVideoCompletionListener);


			mediaController = new MediaController(this);//得到MediaController对象

			videoView.setMediaController(mediaController);
			//设置控制面板
			mediaController.show();  

			// Playback is requested right after setting the URI; the prepared listener is
			// registered before this call.
			videoView.start(); 
		}
	}

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Volume and menu keys leave playback alone; back stops playback; any other key pauses and
		// records the position.
		switch (keyCode) {  
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK: {  
			videoView.stopPlayback();  
			break;  
		}  
		default:
			videoView.pause();//暂停  
			playbackPosition = videoView.getCurrentPosition();  
			break;  
		}  
		return super.onKeyDown(keyCode, event);  
	}  

	public boolean onKeyUp(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_MENU) {  
			// The flag starts false even though onCreate shows the controller, so the first MENU
			// release calls show again.
			if (controllerVisible) {  
				mediaController.hide();  
				controllerVisible = false;  
			} else {  
				mediaController.show();  
				controllerVisible = true;  
			}  
		}  
		return super.onKeyUp(keyCode, event);  
	}  

	protected void onPause() { 
		// Saved here so onResume can seek back to it; before any pause the field is 0, so resume
		// seeks to the start.
		playbackPosition = videoView.getCurrentPosition();
		super.onPause();
	}

	protected void onResume() {  
		videoView.seekTo(playbackPosition);  
		videoView.start();  
		super.onResume();  
	}  

	//播放完成出现的对话框  
	public void showExit(){  
        // A new builder on each call; because it is not cancelable, only the replay or exit button
        // can dismiss the dialog.
        exitDialog = new AlertDialog.Builder(this);  
        exitDialog.setMessage("播放结束");
        exitDialog.setPositiveButton("重播", replayListener);
        exitDialog.setNegativeButton("不，退出播放", exitListener);
        exitDialog.setCancelable(false);
        exitDialog.show(); 
      }  
}
