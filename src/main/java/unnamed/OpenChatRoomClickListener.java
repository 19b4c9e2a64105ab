/*
 * Top-right popup menu item that starts the chat room activity from the popup's activity and then
 * dismisses the popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.PopupViewTopRight;
import com.welnotra.ui.homepage.ChatRoom;

public class OpenChatRoomClickListener implements View.OnClickListener {
    final PopupViewTopRight popup;

    public OpenChatRoomClickListener(PopupViewTopRight popupViewTopRight) {
        this.popup = popupViewTopRight;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(PopupViewTopRight.getActivity(popup),
                ChatRoom.class);
        PopupViewTopRight.getActivity(popup).startActivity(intent2);
        // The popup is closed only after the start has been requested.
        popup.dismiss();
    }
}
