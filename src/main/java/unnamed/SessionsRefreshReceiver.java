package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welnotra.ui.wxclient.fragments.SessionsFragment;

/**
 * Reacts to session broadcasts. A scene switch reloads the sessions. A finished contact load
 * refreshes the adapter. Any other action tells the home menu to refresh unread counts and posts a
 * sessions refresh.
 */
public class SessionsRefreshReceiver extends BroadcastReceiver
{
	final SessionsFragment fragment;

	public SessionsRefreshReceiver(SessionsFragment sessionsFragment)
	{
		fragment = sessionsFragment;
	}

	public void onReceive(Context paramContext, Intent paramIntent)
	{
		Log.d("DateTimeHelper", "RefreshBroadcastReceiver " + paramIntent.getAction());
		if ("on_user_scenes_switch".equals(paramIntent.getAction()))
		{
			SessionsFragment.invokeLoadSessions(fragment);
		}
		else if ("RefreshLoadingContactsFinish".equals(paramIntent.getAction()))
		{
			SessionsFragment.invokeRefreshAdapter(fragment);
		}
		else
		{
			// RefresHomePageNewMsg is the action MenuUpdateReceiver answers by starting its unread
			// refresh.
			paramContext.sendBroadcast(new Intent("RefresHomePageNewMsg"));
			SessionsFragment.getHandler(fragment).sendEmptyMessage(0);
		}
	}
}
