// Stand-in for the VoAACEncoder native AAC encoder (libVoAACEncoder.so, which cannot load on a JVM), written from
// its caller AudioRecordTask. Plain: it does not compress; each chunk of 16-bit PCM comes back unchanged, so a
// "voice file" is raw PCM at the sample rate given to Init, which the MultiPlayer stand-in plays back.
package com.sinaapp.bashell;

public class VoAACEncoder {
	private boolean initialised;

	/** @return 0 (success) */
	public int Init(int sampleRate, int bitRate, short channels, short adtsUsed) {
		initialised = true;
		return 0;
	}

	public byte[] Enc(byte[] pcm) {
		if (!initialised) {
			throw new IllegalStateException("VoAACEncoder not initialised");
		}
		return pcm.clone();
	}

	public void Uninit() {
		initialised = false;
	}
}
