/*
 * Handles two messages for an AudioRecordTask's module. Message 0 ends a recording that is still
 * in the prepared state, and message 1 refreshes the volume image. For message 0, the shared state
 * is set to idle first; then the record dialog is dismissed, the AudioRecord is stopped and
 * released, and the output stream is closed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.service.business.module.AudioChatBusinessModule;

import java.io.IOException;

class AudioStopHandler extends Handler {
    final AudioRecordTask recordTask;

    AudioStopHandler(AudioRecordTask paramAudioRecordTask) {
        this.recordTask = paramAudioRecordTask;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 0:
                // Only a recording in the prepared state is stopped; in any other state, message 0
                // does nothing.
                if (AudioChatBusinessModule.getCurrentState() == AudioChatBusinessModule.getPreparedState()) {
                    // The state becomes idle before the cleanup, so it stays idle even if a later
                    // step throws.
                    AudioChatBusinessModule.setCurrentState(AudioChatBusinessModule.getIdleState());
                    if ((AudioChatBusinessModule.getRecordDialog(this.recordTask.module) != null) && (AudioChatBusinessModule.getRecordDialog(this.recordTask.module).isShowing())) {
                        AudioChatBusinessModule.getRecordDialog(this.recordTask.module).dismiss();
                    }
                    try {
                        // If stop throws, the release and the stream close are skipped; a failure
                        // in close alone is only logged.
                        AudioChatBusinessModule.getAudioRecord(this.recordTask.module).stop();
                        // The amplitude is set to 0 between stop and release.
                        AudioChatBusinessModule.setAmplitude(this.recordTask.module, 0.0D);
                        AudioChatBusinessModule.getAudioRecord(this.recordTask.module).release();
                        try {
                            AudioChatBusinessModule.getOutputStream(this.recordTask.module).close();
                            return;
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                break;
            case 1:
                this.recordTask.module.updateVolumeImage();
                return;
        }
    }
}
