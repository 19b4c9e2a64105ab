// Stand-in for the aacdecoder library's MultiPlayer (libaacdecoder.so, which cannot load on a JVM), written from
// its callers AudioPlayTask and AudioStopThread. Plain: it plays a local file of 16 kHz mono 16-bit PCM (what
// the VoAACEncoder stand-in writes) through an AudioTrack on its own thread, and tells its callback of the start,
// of each buffer fed, and of the stop (also after stop()); a file it cannot read is reported as an exception.
package com.spoledge.aacdecoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.InputStream;

public class MultiPlayer {
	private static final int SAMPLE_RATE = 16000;
	private static final int BYTES_PER_MS = SAMPLE_RATE * 2 / 1000;

	private final PlayerCallback callback;
	private final int audioBufferCapacityMs;
	private volatile boolean stopped;

	public MultiPlayer(PlayerCallback callback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
		this.callback = callback;
		this.audioBufferCapacityMs = audioBufferCapacityMs;
	}

	public void playAsync(final String path) {
		new Thread("MultiPlayer") {
			@Override
			public void run() {
				play(path);
			}
		}.start();
	}

	public void stop() {
		stopped = true;
	}

	private void play(String path) {
		long played = 0;
		try (InputStream in = new FileInputStream(path)) {
			byte[] buffer = new byte[audioBufferCapacityMs * BYTES_PER_MS];
			int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, buffer.length), AudioTrack.MODE_STREAM);
			try {
				callback.playerStarted();
				track.play();
				int n;
				while (!stopped && (n = in.read(buffer)) > 0) {
					track.write(buffer, 0, n);
					played += n;
					callback.playerPCMFeedBuffer(true, n / BYTES_PER_MS, audioBufferCapacityMs);
				}
				track.stop();
			} finally {
				track.release();
			}
		} catch (Throwable t) {
			callback.playerException(t);
			return;
		}
		callback.playerStopped((int) (played / BYTES_PER_MS));
	}
}
