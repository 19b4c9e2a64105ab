package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnotra.ui.wxclient.fragments.MenuFragment;

/**
 * Refreshes the menu's unread state on broadcasts. RefresHomePageNewMsg starts an unread refresh.
 * updateUserInfForUI updates unread counts against the root view. Other actions are ignored.
 */
public class MenuUpdateReceiver extends BroadcastReceiver
{
	final MenuFragment fragment;

	public MenuUpdateReceiver(MenuFragment fragment2)
	{
		fragment = fragment2;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("RefresHomePageNewMsg".equals(intent.getAction()))
		{
			MenuFragment.invokeStartUnreadRefresh(fragment);
		}
		else if ("updateUserInfForUI".equals(intent.getAction()))
		{
			MenuFragment.invokeUpdateUnread(fragment, MenuFragment.getRootView(fragment));
		}
	}

}
