/*
 * Records 16 kHz microphone audio on the thread that runs it. Each chunk is AAC-encoded with
 * VoAACEncoder and appended to the module's output stream until the recording flag is cleared or
 * 60000 ms pass. Per chunk it stores an RMS amplitude and the elapsed milliseconds in module
 * state, and sends what 1 to its own AudioStopHandler. A normal end releases the recorder, closes
 * the stream, zeroes the timers and posts what 6 to the module's callback handler with the file
 * path and length. Any exception instead takes the cleanup path and posts nothing.
 */
package unnamed;

import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sinaapp.bashell.VoAACEncoder;
import com.welnotra.service.business.module.AudioChatBusinessModule;

import java.io.IOException;

public class AudioRecordTask implements Runnable
{
    /**
     * AudioStopHandler bound to this task; it gets an empty what 1 after every chunk that read
     * data.
     */
    Handler handler;
    final AudioChatBusinessModule module;
    
	public AudioRecordTask(final AudioChatBusinessModule module) {
        super();
        this.module = module;
        this.handler = new AudioStopHandler(this);
    }
    
    @Override
	public void run() {
        AudioChatBusinessModule.setRecording(this.module, true);
        // previousState is static and, while recording, holds the ms elapsed since startTime,
        // later sent as the clip length.
        AudioChatBusinessModule.setPreviousState(0);
        AudioChatBusinessModule.setStartTime(this.module, System.currentTimeMillis());
        final VoAACEncoder voAACEncoder = new VoAACEncoder();
        try {
            voAACEncoder.Init(16000, 32000, (short)1, (short)1);
            // 16 kHz, mono, 16-bit PCM
            final int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
            int bufferSize;
            // The recorder buffer is at least 2048 bytes: a minimum of 1280 gives 2048, while 3200
            // stays 3200.
            if (minBufferSize < 2048) {
                bufferSize = 2048;
            }
            else {
                bufferSize = minBufferSize;
            }
            // Each read asks for at most 2048 bytes, whatever bufferSize is.
            final byte[] buffer = new byte[2048];
            // Source 1 is the microphone; the recorder is kept in the module, where the cleanup
            // below finds it again.
            AudioChatBusinessModule.setAudioRecord(this.module, new AudioRecord(1, 16000, 16, 2, bufferSize));
            AudioChatBusinessModule.getAudioRecord(this.module).startRecording();
            int readCount = 0;
            // The loop ends once isRecording is false, whether it was cleared below at the time
            // limit or elsewhere; the current chunk finishes first.
            while ((AudioChatBusinessModule.isRecording(this.module) || readCount > 0) && AudioChatBusinessModule.isRecording(this.module)) {
                AudioChatBusinessModule.setCurrentState(AudioChatBusinessModule.getPreparedState());
                double sumOfSquares = 0.0;
                // A zero or negative result skips the amplitude update, handler message and write
                // below.
                readCount = AudioChatBusinessModule.getAudioRecord(this.module).read(buffer, 0, 2048);
                for (int i = 0; i < readCount; ++i) {
                    // The i + 1 check keeps the last byte from pairing with one past readCount.
                    if (i + 1 < readCount) {
                        final short sample = AudioChatBusinessModule.decodeShort(this.module, new byte[] { buffer[i], buffer[i + 1] });
                        sumOfSquares += sample * sample;
                    }
                }
                final byte[] enc = voAACEncoder.Enc(buffer);
                if (readCount > 0) {
                    // RMS over readCount: a sum of squares of 4,000,000 with 1,000 bytes read
                    // gives sqrt(4000), stored as 63.
                    AudioChatBusinessModule.setAmplitude(this.module, (int)Math.sqrt(sumOfSquares / readCount));
                    this.handler.sendEmptyMessage(1);
                    try {
                        // A failed write is only printed, and recording goes on.
                        AudioChatBusinessModule.getOutputStream(this.module).write(enc);
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                AudioChatBusinessModule.setElapsedTime(this.module, System.currentTimeMillis());
                // Elapsed ms cast to int: a start of 1,000 and a current time of 31,500 give
                // 30,500.
                AudioChatBusinessModule.setPreviousState((int)(AudioChatBusinessModule.getElapsedTime(this.module) - AudioChatBusinessModule.getStartTime(this.module)));
                Log.e(AudioChatBusinessModule.getLogTag(this.module), "recodeTime:" + AudioChatBusinessModule.getPreviousState());
                // recording is limited to 60 seconds
                if (AudioChatBusinessModule.getPreviousState() >= 60000) {
                    AudioChatBusinessModule.setRecording(this.module, false);
                    if (AudioChatBusinessModule.getRecordDialog(this.module) != null && AudioChatBusinessModule.getRecordDialog(this.module).isShowing()) {
                        AudioChatBusinessModule.getRecordDialog(this.module).dismiss();
                    }
                    AudioChatBusinessModule.setAmplitude(this.module, 0.0);
                }
            }
            if (AudioChatBusinessModule.getAudioRecord(this.module) != null) {
                AudioChatBusinessModule.getAudioRecord(this.module).stop();
                Log.e(AudioChatBusinessModule.getLogTag(this.module), "录音线程中终止mRecorder ");
                AudioChatBusinessModule.getAudioRecord(this.module).release();
                AudioChatBusinessModule.setAudioRecord(this.module, (AudioRecord) null);
            }
            voAACEncoder.Uninit();
            // The main path closes the stream without a null check, so a missing stream sends
            // control to the catch below.
            AudioChatBusinessModule.getOutputStream(this.module).close();
            AudioChatBusinessModule.setCurrentState(AudioChatBusinessModule.getIdleState());
            AudioChatBusinessModule.setStartTime(this.module, 0L);
            AudioChatBusinessModule.setElapsedTime(this.module, 0L);
            // The length sent is the elapsed ms stored after the last chunk.
            final Message obtainMessage = AudioChatBusinessModule.getCallbackHandler(this.module).obtainMessage(6);
            final Bundle bundle = new Bundle();
            bundle.putString("msg_audio_remote_url", AudioChatBusinessModule.getRecordFilePath(this.module));
            bundle.putInt("msg_audio_length", AudioChatBusinessModule.getPreviousState());
            obtainMessage.setData(bundle);
            obtainMessage.sendToTarget();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Failure cleanup skips stop(), encoder Uninit, the timer reset and the what 6
            // message.
            AudioChatBusinessModule.setRecording(this.module, false);
            AudioChatBusinessModule.setCurrentState(AudioChatBusinessModule.getIdleState());
            final AudioRecord audioRecord = AudioChatBusinessModule.getAudioRecord(this.module);
            if (audioRecord != null) {
                audioRecord.release();
                AudioChatBusinessModule.setAudioRecord(this.module, (AudioRecord) null);
            }
            if (AudioChatBusinessModule.getOutputStream(this.module) != null) {
                try {
                    AudioChatBusinessModule.getOutputStream(this.module).close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
