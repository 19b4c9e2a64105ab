/*
 * Carries one playback request for AudioChatBusinessModule: the caller fills in playIndex and url,
 * and AudioPlayTask reads both.
 */
package unnamed;

import com.welnotra.service.business.module.AudioChatBusinessModule;

public class AudioPlayRequest {
    final AudioChatBusinessModule module;
    public int playIndex;

    public String url;

    private AudioPlayRequest(AudioChatBusinessModule paramAudioChatBusinessModule) {
        this.module = paramAudioChatBusinessModule;
    }

    /**
     * The second argument is not used; this constructor only binds the request to its module.
     */
    public AudioPlayRequest(AudioChatBusinessModule paramAudioChatBusinessModule, AudioPlayRequest request) {
        this(paramAudioChatBusinessModule);
    }
}
