/*
 * Finishes the chat room session activity when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ChatRoomSessionActivity;

public class CloseActivityListener implements View.OnClickListener {
    final ChatRoomSessionActivity activity;

    public CloseActivityListener(ChatRoomSessionActivity chatRoomSessionActivity) {
        this.activity = chatRoomSessionActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
