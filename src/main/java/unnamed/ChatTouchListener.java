/*
 * Touch handler for a chat view. On each finger-down, it hides the emotion panel if it is showing,
 * and it toggles the soft keyboard when the keyboard flag is set.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welnotra.ui.ChatActivity;

public class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    public ChatTouchListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            default:
                return false;
            // Action 0 is MotionEvent.ACTION_DOWN; all other actions do nothing.
            case 0:
                if (this.activity.showEmotionPanelFlag) {
                    this.activity.showEmotionPanelFlag = false;
                    this.activity.bottomPanel.setVisibility(8);
                }
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                if (this.activity.showKeyBoardPanelFlag) {
                    ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(0, 2);
                }
        }
        // Returning false leaves the event for the view's own handling.
        return false;
    }
}
