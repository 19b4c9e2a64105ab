package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.service.business.module.SessionManagerBusinessModule;
import com.welnotra.ui.wxclient.fragments.SessionsFragment;

/**
 * Opens the chat for a tapped session after highlighting it. Point-to-point and group chat
 * sessions open only when the contacts check passes. A group chat for which invokeHasGroupOwner
 * returns true shows a toast instead.
 */
public class SessionItemClickListener implements AdapterView.OnItemClickListener
{
	final SessionsFragment fragment;

	public SessionItemClickListener(SessionsFragment sessionsFragment)
	{
		fragment = sessionsFragment;
	}

	public void onItemClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong)
	{
		SessionsFragment.getAdapter(fragment).setSelectItem(paramInt);
		// Invalidating, not just notifying, makes the list rebuild its views so the new selection
		// highlight is drawn.
		SessionsFragment.getAdapter(fragment).notifyDataSetInvalidated();
		SessionManagerData localEntity = SessionsFragment.getAdapter(fragment).getItem(paramInt);
		// Session type is compared against each MessageType's source number prefix; other session
		// types skip the contacts check entirely.
		if (((localEntity.type == MessageType.ptp.getSourceNumberPrefix()) || (localEntity.type == MessageType.groupChat.getSourceNumberPrefix()))
				&& (!WelnotraApplication.isContactsOk(SessionsFragment.getClient(fragment), WelnotraApplication.getUsersConfig().userId)))
		{
		}
		else if ((localEntity.type == MessageType.groupChat.getSourceNumberPrefix()) && (SessionsFragment.invokeHasGroupOwner(fragment, localEntity)))
		{
			// The long toast says the group owner no longer exists and the group is invalid.
			Toast.makeText(SessionsFragment.getClient(fragment), "群主已不存在，该群已无效！", Toast.LENGTH_LONG).show();
		}
		else
		{
			// The target id is recomputed from the session id just before opening the chat,
			// overwriting any value the entry held.
			localEntity.targetId = WelnotraApplication.getChildIdFromSessionId(localEntity.sessionID);
			new SessionManagerBusinessModule().goToChatView(SessionsFragment.getClient(fragment), localEntity, false);

		}
	}
}
