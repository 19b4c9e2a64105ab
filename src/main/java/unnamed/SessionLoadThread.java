/*
 * Reads the sessions for one target id from the database on this worker thread. When the result is
 * not null, it posts the result to the client's UI handler as message 1, so the unread badge is
 * updated on the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.welnotra.data.SessionManagerData;
import com.welnotra.db.DBModel;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.List;

public class SessionLoadThread extends Thread {
	
	private final WelnotraClient client;

    public SessionLoadThread(WelnotraClient client, String targetId) {
        super();
        this.client = client;
        this.targetId = targetId;
    }

	private List<SessionManagerData> sessions = null;
	private String targetId;
	@Override
	public void run() {
		super.run();
		sessions = DBModel.getSessionsByTargetId(targetId, false);
		if(sessions != null){
			Message handleUpdateUnreadBadge = WelnotraClient.getUiHandler(client).obtainMessage();
			handleUpdateUnreadBadge.what = 1;
			handleUpdateUnreadBadge.obj = sessions;
			WelnotraClient.getUiHandler(client).sendMessage(handleUpdateUnreadBadge);
		}
	}
}
