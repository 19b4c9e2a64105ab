/*
 * Runs on the handler's looper and applies unread counts loaded by SessionLoaderThread to the
 * menu.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.wxclient.fragments.MenuFragment;

public class MenuHandler extends Handler
{
	final MenuFragment fragment;

	public MenuHandler(MenuFragment menuFragment)
	{
		this.fragment = menuFragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// Message code 1 is the one SessionLoaderThread sends, with a SessionBundle in obj; a
			// null obj is skipped.
			case 1:
				if (msg.obj != null)
				{
					SessionBundle session = (SessionBundle) msg.obj;
					MenuFragment.updateUnread(fragment, session);
				}
				break;
		}
		super.handleMessage(msg);
	}
}
