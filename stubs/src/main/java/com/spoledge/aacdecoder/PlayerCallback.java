// Stand-in for the aacdecoder library's PlayerCallback (written from its implementer AudioPlayerListener).
package com.spoledge.aacdecoder;

public interface PlayerCallback {
	void playerStarted();

	/** isPlaying false means the feed ended; sizes are in milliseconds of audio. */
	void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

	/** @param perf milliseconds of audio played */
	void playerStopped(int perf);

	void playerException(Throwable t);

	void playerMetadata(String key, String value);
}
