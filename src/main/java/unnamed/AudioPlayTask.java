/*
 * Plays a chat audio clip in the background for AudioChatBusinessModule. It first waits for any
 * current playback to end, then records the request's index as the playing id and notifies that
 * id's handler. It then starts a MultiPlayer on a cached copy of the file, downloading the file
 * into the cache directory first when no copy exists. All the state it touches belongs to the
 * module and is reached through the module's static accessors.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.spoledge.aacdecoder.MultiPlayer;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.service.business.module.AudioChatBusinessModule;
import com.welnotra.util.FileUtils;
import com.welnotra.util.TSSCloudStorage;

public class AudioPlayTask extends AsyncTask {
    final AudioChatBusinessModule module;

    private AudioPlayTask(AudioChatBusinessModule paramAudioChatBusinessModule) {
        this.module = paramAudioChatBusinessModule;
    }

    /**
     * As in AudioPlayRequest, the second argument is not used.
     */
    public AudioPlayTask(AudioChatBusinessModule paramAudioChatBusinessModule, AudioPlayTask task) {
        this(paramAudioChatBusinessModule);
    }

    protected Void playAudio(Object... paramArrayOfObject) {
        AudioPlayRequest request = (AudioPlayRequest) paramArrayOfObject[0];
        String url = request.url;
        // The volume index field is reset here and serves as the poll counter for the wait loop
        // below.
        AudioChatBusinessModule.setVolumeIndex(this.module, 0);
        // Wait for the previous playback to end, giving up after 1000 polls of 10 ms.
        while (AudioChatBusinessModule.isPlayingState(this.module)) {
            if (AudioChatBusinessModule.getVolumeIndex(this.module) > 1000) {
                return null;
            }
            try {
                Thread.sleep(10L);
                // The counter rises only after a full sleep, so an interrupted sleep does not
                // count toward the limit.
                AudioChatBusinessModule.setVolumeIndex(this.module, AudioChatBusinessModule.getVolumeIndex(this.module) + 1);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
        }
        // The playing id and status 1 are set before the handler check, so they stay set even when
        // no handler exists for this index.
        AudioChatBusinessModule.setPlayingId(this.module, request.playIndex);
        AudioChatBusinessModule.setPlayStatus(this.module, 1);
        if (AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)) != null) {
            // Message 1 reaches the clip's handler before the player is created.
            AudioChatBusinessModule.getAudioHandlers(this.module).get(AudioChatBusinessModule.getPlayingId(this.module)).obtainMessage(1).sendToTarget();
            AudioChatBusinessModule.setPlayer(this.module, new MultiPlayer(AudioChatBusinessModule.getPlayerCallback(this.module), 500, 500));
            TSSCloudStorage localTSSCloudStorage = WelnotraApplication.getCloudStorageObj();
            String trimmedUrl = url.trim();
            String fileName = trimmedUrl.substring(1 + trimmedUrl.lastIndexOf("/"));
            // The name is appended directly to the cache directory string, with no separator
            // added.
            String cachePath = new StringBuilder(String.valueOf(AudioChatBusinessModule.getCacheDirectory(this.module))).append(fileName).toString();
            if (new FileUtils().isFileExist(cachePath)) {
                AudioChatBusinessModule.getPlayer(this.module).playAsync(cachePath);
            } else {
                // When there is no cached copy, the path returned by downloadFile is the one
                // played.
                AudioChatBusinessModule.getPlayer(this.module).playAsync(localTSSCloudStorage.downloadFile(trimmedUrl, AudioChatBusinessModule.getCacheDirectory(this.module), fileName));
            }
        } else {
            Log.e("test1", "error : handler is null");
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        return playAudio(paramArrayOfObject);
    }
}
