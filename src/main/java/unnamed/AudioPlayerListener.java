/*
 * Forwards the AAC decoder's playback callbacks to the Handler the module keeps for the currently
 * playing id. They arrive as Messages with what 0 on start, 2 per PCM feed while playing, 3 or 4
 * at the end, and 5 on an exception. The listener also sets the module's play status, 2 once
 * started and 0 once over. It uses module.state as a feed counter, which start and end reset to 0.
 * The handler map and playing id are fetched from the module afresh on each use.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.spoledge.aacdecoder.PlayerCallback;
import com.welnotra.service.business.module.AudioChatBusinessModule;

public class AudioPlayerListener implements PlayerCallback
{
    /**
     * Module whose handler map, playing id, play status and state field every callback reads or
     * changes.
     */
    final AudioChatBusinessModule module;
    
	public AudioPlayerListener(final AudioChatBusinessModule module) {
        super();
        this.module = module;
    }
    
    @Override
    public void playerException(final Throwable throwable) {
        if (AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)) != null) {
            final Message obtainMessage = AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)).obtainMessage(5);
            // Unlike the other codes, what 5 carries a text built from the playing id and
            // throwable.toString() rather than the id itself.
            obtainMessage.obj = "播放 " + AudioChatBusinessModule.getPlayingId(this.module) + " 时，异常(" + throwable.toString() + ")";
            obtainMessage.sendToTarget();
        }
    }
    
    @Override
    public void playerMetadata(final String key, final String value) {
    }
    
    @Override
    public void playerPCMFeedBuffer(final boolean isPlaying, final int bufferSize, final int bufferCapacity) {
        if (isPlaying) {
			// Counts feed callbacks since the last start or end of playback.
			++module.state;
            if (AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)) != null) {
                final Message obtainMessage = AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)).obtainMessage(2);
                // The receiver gets a value cycling 0, 1, 2: the fourth feed after a start makes
                // state 4, so obj is 1.
                obtainMessage.obj = module.state % 3;
                obtainMessage.sendToTarget();
            }
        }
        else {
            // Like the other callbacks, this branch and playerStarted skip the message when no
            // handler is registered for the playing id.
            if (AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)) != null) {
                final Message obtainMessage = AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)).obtainMessage(3);
                obtainMessage.obj = AudioChatBusinessModule.getPlayingId(this.module);
                obtainMessage.sendToTarget();
            }
            // A feed reported as not playing ends playback: status goes to 0 and the counter
            // restarts.
            AudioChatBusinessModule.setPlayStatus(this.module, 0);
            module.state = 0;
        }
    }
    
    @Override
    public void playerStarted() {
        // Status 2 and the counter reset come before the handler check, so they apply even with no
        // handler registered.
        AudioChatBusinessModule.setPlayStatus(this.module, 2);
		module.state = 0;
        if (AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)) != null) {
            final Message obtainMessage = AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)).obtainMessage(0);
            obtainMessage.obj = AudioChatBusinessModule.getPlayingId(this.module);
            obtainMessage.sendToTarget();
        }
    }
    
    @Override
    public void playerStopped(final int i) {
        if (AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)) != null) {
            Message message;
            // isPlayingState picks what 4 when true, otherwise 3, the same code a finished feed
            // sends; both carry the playing id.
            if (AudioChatBusinessModule.isPlayingState(this.module)) {
                message = AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)).obtainMessage(4);
            }
            else {
                message = AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)).obtainMessage(3);
            }
            message.obj = AudioChatBusinessModule.getPlayingId(this.module);
            message.sendToTarget();
            AudioChatBusinessModule.setPlayStatus(this.module, 0);
        }
    }
}
