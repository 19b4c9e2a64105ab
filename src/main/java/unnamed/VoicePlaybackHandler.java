/*
 * Updates a chat bubble's voice playback state from messages. Messages 1 and 2 set the playing
 * image, to -1 or to the position in obj. Message 3 handles finished playback, 4 a stop, and 5 an
 * error whose text is in obj. Stop, finish and error each release the activity's audio player, and
 * error also shows a long toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welnotra.ui.chat.ChatBubbleView;

public class VoicePlaybackHandler extends Handler {
    final ChatBubbleView bubble;

    private VoicePlaybackHandler(ChatBubbleView owner) {
        this.bubble = owner;
    }

    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        // Unknown message codes are ignored.
        switch (msg.what) {
            case 1:
                bubble.setPlayIngImage(-1);
                break;
            case 2:
                // Here obj must be a boxed Integer, which is unboxed to the position.
                int pos = (int) msg.obj;
                bubble.setPlayIngImage(pos);
                break;
            case 3:
                Log.d("huanghe", msg.obj + " 完成");
                ChatBubbleView.getActivity(bubble).getAudioChatModule().playRelease();
                bubble.setPlayIngImage(3);
                // When playback finishes, obj holds the finished voice's list position; a received
                // (left) bubble then plays the next unread received voice.
                int id = (int) msg.obj;
                if (ChatBubbleView.isLeftView(bubble)) {
                    // The next voice starts only after the finished one has been released.
                    ChatBubbleView.playNextVoice(bubble, id);
                    return;
                }
                return;
            case 4:
                Log.e("huanghe", msg.obj + " 停止");
                // A stop sets the finished image state 3 and releases the player, and unlike
                // finish it starts no next voice.
                bubble.setPlayIngImage(3);
                ChatBubbleView.getActivity(bubble).getAudioChatModule().playRelease();
                return;
            case 5:
                Log.e("huanghe", (String) msg.obj);
                ChatBubbleView.getActivity(bubble).getAudioChatModule().playRelease();
                Toast.makeText(ChatBubbleView.getActivity(bubble), "语音播放时出错啦！", 1)
                        .show();

                return;
        }
    }

    /**
     * This is the public constructor, and its second argument is ignored.
     */
    public VoicePlaybackHandler(ChatBubbleView chatBubbleView, VoicePlaybackHandler voicePlaybackHandler) {
        this(chatBubbleView);
    }
}
