package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.wxclient.fragments.SessionsFragment;

/**
 * Refreshes the sessions fragment when message 0 arrives; SessionsRefreshReceiver posts that
 * message, and other message codes are passed to the base handler only.
 */
public class SessionsHandler extends Handler
{
	final SessionsFragment fragment;
	
	public SessionsHandler(SessionsFragment sessionsFragment)
	{
		fragment = sessionsFragment;
	}
	
	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 0:
			SessionsFragment.invokeRefresh(fragment);
			break;
		}
		super.handleMessage(paramMessage);
	}
}
