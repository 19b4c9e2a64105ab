/*
 * Stops the module's current player, if there is one, on a separate thread, and ignores any
 * exception thrown by stop.
 */
package unnamed;

import com.welnotra.service.business.module.AudioChatBusinessModule;

public class AudioStopThread extends Thread {
    final AudioChatBusinessModule module;

    public AudioStopThread(AudioChatBusinessModule paramAudioChatBusinessModule) {
        this.module = paramAudioChatBusinessModule;
    }

    @Override
    public void run() {
        try {
            // A null player means nothing is playing, so the thread ends at once.
            if (AudioChatBusinessModule.getPlayer(this.module) != null) {
                AudioChatBusinessModule.getPlayer(this.module).stop();
            }
            return;
        } catch (Exception localException) {
        }
    }
}
