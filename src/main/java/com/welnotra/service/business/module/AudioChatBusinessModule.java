/*
 * Records voice messages into a cache file on external storage and plays remote AAC audio through
 * a MultiPlayer, showing a dialog whose image follows the recording level. Recording begins in
 * startRecord, which opens the output file, moves the shared static state to recording, shows the
 * dialog and runs AudioRecordTask on a new thread. stopRecord clears the recording flag and closes
 * the dialog. Playback runs through AudioPlayTask and AudioStopThread. Those helper classes reach
 * this object's private fields only through the static accessors at the end, which take the
 * instance as their first argument.
 */
package com.welnotra.service.business.module;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;
import com.welnotra.R;
import com.welnotra.util.FileUtils;

import java.io.FileOutputStream;
import java.util.HashMap;

import unnamed.AudioPlayRequest;
import unnamed.AudioPlayTask;
import unnamed.AudioPlayerListener;
import unnamed.AudioRecordTask;
import unnamed.AudioStopThread;

public class AudioChatBusinessModule {
	private Context context;

	private Thread recordThread;
	private Dialog recordDialog;
	private AudioRecord audioRecord; // 操作录音

	/**
	 * Id of the item being played, where -1 means none; isPlaying compares callers' ids against
	 * it.
	 */
	private int playingId = -1;

	private long startTime; // 开始录音 时间戳
	private long elapsedTime;// 录音时长
	private FileOutputStream outputStream;

	private String logTag;
	private Handler callbackHandler;
	private ImageView volumeImage; // 语音图片根据声音修改
	private String recordFilePath;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Handler> audioHandlers = new HashMap<Integer, Handler>();
	private boolean recording;
	private double amplitude = 0; // 录音声音大小
	private MultiPlayer player = null; // 播放远端AAC

	/**
	 * Read only by playRemoteSound, where the value 1 blocks a new request; it is written from
	 * outside through setPlayStatus.
	 */
	private int playStatus = 0 ;
	private PlayerCallback playerCallback = new AudioPlayerListener(this);

	//系统外部磁盘 
	private	String cacheDirectory = Environment.getExternalStorageDirectory() + "/welnotraCache/voice/"  ; 
	
	private Runnable recordRunnable = new AudioRecordTask(this);

	// 播放AAC文件变量
	private boolean playing = false;
	private int volumeIndex = 0;

	// 播放AAC状态
	public static final int AUDIO_PLAY_STATE_START = 0; // 开始
	public static final int AUDIO_PLAY_STATE_PREPARE = 1; // 准备
	public static final int AUDIO_PLAY_STATE_PLAYING = 2; // 播放
	public static final int AUDIO_PLAY_STATE_COMPLETE = 3; // 播放完成
	public static final int AUDIO_PLAY_STATE_FORCE_STOP = 4;// 强制停止
	public static final int AUDIO_PLAY_STATE_ERROR = 5; // 播放错误
	public  int state = AUDIO_PLAY_STATE_START ; 
						

	/**
	 * These state values are static and shared by every instance, so only one recording can be
	 * active in the process. recordingState and preparedState both equal 1, so comparing states
	 * cannot tell them apart.
	 */
	private static int recordingState = 1;
	private static int preparedState = 1;
	private static int idleState = 2;
	private static int currentState = idleState;
	private static int previousState = 0;

	public AudioChatBusinessModule(Context context) {
		this.context = context;
	}

	private short bytesToShort(byte[] bytes) {
		// Reads the first two bytes big-endian, so {0x01, 0x02} gives 0x0102, which is 258. The
		// array must hold at least two bytes.
		return (short) ((bytes[1] & 0xff) | ((bytes[0] & 0xff) << 8));
	}

	private void openOutputFile(String fileName) {
		try {
			//建立缓存目录
			FileUtils fileUtils = new FileUtils() ;
			fileUtils.createSDDir(cacheDirectory); 
			
			// The path is stored before the stream is opened, so it is set even when opening
			// fails.
			recordFilePath = cacheDirectory+ fileName;
			outputStream = new FileOutputStream(recordFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			// A null stream is the failure signal that startRecord checks before it changes any
			// state.
			outputStream = null;
		}
	}

	private void showRecordDialog() {
		recordDialog = new Dialog(context, 2131492984);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(2130903197);
		// volumeImage exists only after this runs, so updateVolumeImage would throw if called
		// before the dialog is shown.
		volumeImage = (ImageView) recordDialog.findViewById(R.id.dialog_yuyin_img);
		recordDialog.show();
	}

	public void updateVolumeImage() {
		// Maps the amplitude to one of fourteen images in bands 250 wide, from 13200 up to 16200.
		// For example, 13500 lies between 13450 and 13700 and picks the third image, and anything
		// under 13200 picks the first.
		if (amplitude < 13200.0) {
			volumeImage.setImageResource(2130838083);
		} else if (amplitude > 13200.0 && amplitude < 13450.0) {
			volumeImage.setImageResource(2130838084);
		} else if (amplitude > 13450.0 && amplitude < 13700.0) {
			volumeImage.setImageResource(2130838085);
		} else if (amplitude > 13700.0 && amplitude < 13950.0) {
			volumeImage.setImageResource(2130838086);
		} else if (amplitude > 13950.0 && amplitude < 14200.0) {
			volumeImage.setImageResource(2130838087);
		} else if (amplitude > 14200.0 && amplitude < 14450.0) {
			volumeImage.setImageResource(2130838088);
		} else if (amplitude > 14450.0 && amplitude < 14700.0) {
			volumeImage.setImageResource(2130838089);
		} else if (amplitude > 14700.0 && amplitude < 14950.0) {
			volumeImage.setImageResource(2130838090);
		} else if (amplitude > 14950.0 && amplitude < 15200.0) {
			volumeImage.setImageResource(2130838091);
		} else if (amplitude > 15200.0 && amplitude < 15450.0) {
			volumeImage.setImageResource(2130838092);
		} else if (amplitude > 15450.0 && amplitude < 15700.0) {
			volumeImage.setImageResource(2130838093);
		} else if (amplitude > 15700.0 && amplitude < 15950.0) {
			volumeImage.setImageResource(2130838094);
		} else if (amplitude > 15950.0 && amplitude < 16200.0) {
			volumeImage.setImageResource(2130838095);
		} else if (amplitude > 16200.0) {
			volumeImage.setImageResource(2130838096);
		}
	}

	void startRecordingThread() {

		// A new Thread is created on each call because a started Thread cannot be restarted; the
		// same runnable instance is reused every time.
		recordThread = new Thread(recordRunnable);

		recordThread.start();
	}

	public boolean isPlaying(int playingId) {
		// True only while a player exists and the given id is the one being played.
		if (player != null && this.playingId == playingId) {
			return true;
		}
		return false;
	}

	public void playRelease() {
		// Clears the player, the playing flag and the id, so isPlaying returns false for every id
		// afterwards.
		player = null;
		playing = false;
		this.playingId = -1;
	}

	public void playRemoteSound(int playIndex, String url) {
		if (player != null) {
			// A request is dropped while playback is flagged or playStatus is 1. Otherwise the old
			// player is stopped on a separate thread, and the new request goes ahead without
			// waiting for that thread.
			if (playing || playStatus == 1) {
				return;
			} else {
				playing = true;
				playStop();
				
			}
		}
		// Both the request and the task receive this module so they can reach its state through
		// the static accessors.
		AudioPlayRequest request = new AudioPlayRequest(this, null);
		request.url = url;
		request.playIndex = playIndex;
		new AudioPlayTask(this, null).execute(request);
	}

	public void playStop() {
		new AudioStopThread(this).start();
	}

	public void registAudioHandler(int key, Handler handler) {
		this.audioHandlers.put(key, handler);
	}

	public void removeAllAudioHandler() {
		audioHandlers.clear();
	}

	// 结束录音
	public void stopRecord() {
		// Only the flag is changed here; currentState is left alone, so a later startRecord stays
		// blocked until something sets it back to idleState.
		recording = false;
		if (recordDialog != null && recordDialog.isShowing()) {
			recordDialog.dismiss();
		}

		// Resetting amplitude makes the next volume update show the lowest image.
		amplitude = 0;

	}

	public void startRecord(Handler handler, String voieFileName) {

		// The callback handler is replaced even when the call is then ignored because the state is
		// not idle.
		this.callbackHandler = handler;
		// 仅在空闲状态下开始录音
		if (currentState == idleState) {
			openOutputFile(voieFileName);
			// If the file cannot be created, the state stays idle and neither the dialog nor the
			// thread starts.
			if (outputStream == null) {
				Log.e(logTag, "startRecord 无法创建录音文件");
				return;
			}
			// The state is set before the thread starts, so a second call made at once is
			// rejected.
			currentState = recordingState;
			showRecordDialog();
			startRecordingThread();
		} else {
			Log.d(logTag, "startRecord 当前状态: " + currentState);
		}
	}

	// 供 unnamed 中的监听类访问本类的成员
	public static HashMap<Integer, Handler> getAudioHandlers(AudioChatBusinessModule o) {
		return o.audioHandlers;
	}

	public static AudioRecord getAudioRecord(AudioChatBusinessModule o) {
		return o.audioRecord;
	}

	public static void setAudioRecord(AudioChatBusinessModule o, AudioRecord audioRecord) {
		o.audioRecord = audioRecord;
	}

	public static String getCacheDirectory(AudioChatBusinessModule o) {
		return o.cacheDirectory;
	}

	public static Handler getCallbackHandler(AudioChatBusinessModule o) {
		return o.callbackHandler;
	}

	public static long getElapsedTime(AudioChatBusinessModule o) {
		return o.elapsedTime;
	}

	public static void setElapsedTime(AudioChatBusinessModule o, long elapsedTime) {
		o.elapsedTime = elapsedTime;
	}

	public static long getStartTime(AudioChatBusinessModule o) {
		return o.startTime;
	}

	public static void setStartTime(AudioChatBusinessModule o, long startTime) {
		o.startTime = startTime;
	}

	public static String getLogTag(AudioChatBusinessModule o) {
		return o.logTag;
	}

	public static FileOutputStream getOutputStream(AudioChatBusinessModule o) {
		return o.outputStream;
	}

	public static MultiPlayer getPlayer(AudioChatBusinessModule o) {
		return o.player;
	}

	public static void setPlayer(AudioChatBusinessModule o, MultiPlayer player) {
		o.player = player;
	}

	public static PlayerCallback getPlayerCallback(AudioChatBusinessModule o) {
		return o.playerCallback;
	}

	public static int getPlayingId(AudioChatBusinessModule o) {
		return o.playingId;
	}

	public static void setPlayingId(AudioChatBusinessModule o, int playingId) {
		o.playingId = playingId;
	}

	public static Dialog getRecordDialog(AudioChatBusinessModule o) {
		return o.recordDialog;
	}

	public static String getRecordFilePath(AudioChatBusinessModule o) {
		return o.recordFilePath;
	}

	public static int getVolumeIndex(AudioChatBusinessModule o) {
		return o.volumeIndex;
	}

	public static void setVolumeIndex(AudioChatBusinessModule o, int volumeIndex) {
		o.volumeIndex = volumeIndex;
	}

	public static boolean isPlayingState(AudioChatBusinessModule o) {
		return o.playing;
	}

	public static boolean isRecording(AudioChatBusinessModule o) {
		return o.recording;
	}

	public static void setRecording(AudioChatBusinessModule o, boolean recording) {
		o.recording = recording;
	}

	public static void setAmplitude(AudioChatBusinessModule o, double amplitude) {
		o.amplitude = amplitude;
	}

	public static void setPlayStatus(AudioChatBusinessModule o, int playStatus) {
		o.playStatus = playStatus;
	}

	public static short decodeShort(AudioChatBusinessModule o, byte[] bytes) {
		return o.bytesToShort(bytes);
	}

	public static int getCurrentState() {
		return currentState;
	}

	public static void setCurrentState(int state) {
		currentState = state;
	}

	public static int getPreviousState() {
		return previousState;
	}

	public static void setPreviousState(int state) {
		previousState = state;
	}

	public static int getPreparedState() {
		return preparedState;
	}

	public static int getIdleState() {
		return idleState;
	}
}
