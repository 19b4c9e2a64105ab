/*
 * Push-to-talk for the chat. Pressing down stops any playback and starts recording to a new file
 * name, with progress sent to the activity's UI handler. Lifting the finger, or a cancelled
 * gesture, stops the recording.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welnotra.ui.ChatActivity;

public class VoiceRecordTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    public VoiceRecordTouchListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            default:
                return false;
            case 0:
                // Playback is stopped first so that recording does not overlap with a playing
                // clip.
                ChatActivity.getAudioModule(activity).playStop();

                String str = ChatActivity.buildAudioFileName(activity);
                ChatActivity.getAudioModule(activity).startRecord(ChatActivity.getUiHandler(activity), str);
                break;
            case 1:
            // Action 1 is ACTION_UP; handling ACTION_CANCEL the same way stops the recording even
            // when the gesture is taken away.
            case MotionEvent.ACTION_CANCEL:
                ChatActivity.getAudioModule(activity).stopRecord();
        }
        return false;
    }
}
