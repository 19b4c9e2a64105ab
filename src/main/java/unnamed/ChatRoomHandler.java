/*
 * Drives ChatRoom's loading dialog from message codes. Code 1 shows it unless it is already
 * showing, 2 dismisses it only if it is showing, and 3 sets its status text from the String in
 * msg.obj; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.homepage.ChatRoom;

/**
 * 消息处理器，处理一些消息、Loading框
 */
public class ChatRoomHandler extends Handler {
	final ChatRoom room;

	public ChatRoomHandler(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (!ChatRoom.getLoadingDialog(room).isShowing()) {
					ChatRoom.getLoadingDialog(room).show();
				}
				break;
			case 2:
				if (ChatRoom.getLoadingDialog(room).isShowing()) {
					ChatRoom.getLoadingDialog(room).dismiss();
				}
				break;
			case 3:
				String statusText = (String) msg.obj;
				ChatRoom.getLoadingDialog(room).updateStatusText(statusText);
				break;
		}
	}

}
