package unnamed;

import android.os.Message;

import com.welnotra.data.SessionManagerData;
import com.welnotra.db.DBModel;
import com.welnotra.ui.wxclient.fragments.MenuFragment;

import java.util.List;

/**
 * Loads a target's sessions from the database off the UI thread and hands them to the menu handler
 * as message 1 for the unread count update.
 */
public class SessionLoaderThread extends Thread
{
	final MenuFragment fragment;
	private List<SessionManagerData> sessions = null;
	private String targetId;
	
	public SessionLoaderThread(MenuFragment fragment2, String targetId2)
	{
		fragment = fragment2;
		targetId = targetId2;
	}

	public void run()
	{
		super.run();
		sessions = DBModel.getSessionsByTargetId(targetId, false);
		if (sessions == null)
		{
			// A null result sends no message, so the menu keeps its previous unread state.
			return;
		}
		SessionBundle bundle = new SessionBundle(fragment);
		bundle.sessions = sessions;
		bundle.targetId = targetId;
		// obtainMessage takes a pooled Message bound to the menu handler, which processes it on
		// its own looper thread.
		Message msg = MenuFragment.getHandler(fragment).obtainMessage();
		msg.what = 1;
		msg.obj = bundle;
		MenuFragment.getHandler(fragment).sendMessage(msg);
	}
}
