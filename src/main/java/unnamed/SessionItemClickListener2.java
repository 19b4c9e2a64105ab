/*
 * Opens the chat view for a tapped entry in the chat room session list. Group sessions that the
 * activity's member check flags are refused with a long toast. For any other session, the target
 * id is set to the child id derived from its session id, and the chat view opens through the
 * session manager module.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.service.business.module.SessionManagerBusinessModule;
import com.welnotra.ui.contact.ChatRoomSessionActivity;

public class SessionItemClickListener2 implements AdapterView.OnItemClickListener {
    final ChatRoomSessionActivity activity;

    public SessionItemClickListener2(ChatRoomSessionActivity chatRoomSessionActivity) {
        this.activity = chatRoomSessionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the tapped position is the session itself.
        SessionManagerData session = (SessionManagerData) ChatRoomSessionActivity.getAdapter(this.activity).getItem(position);
        if (session.type == MessageType.groupChat.getSourceNumberPrefix() && ChatRoomSessionActivity.checkGroupMembersOf(this.activity, session)) {
            Toast.makeText(this.activity, "群主已不存在，该群已无效！", 1).show();
            return;
        }

        // The target id must be set before goToChatView, which receives this same session object.
        session.targetId = WelnotraApplication.getChildIdFromSessionId(session.sessionID);
        new SessionManagerBusinessModule().goToChatView(this.activity, session, false);
    }
}
