/*
 * Carries the sessions loaded for one target id from SessionLoaderThread to MenuHandler inside a
 * Message's obj.
 */
package unnamed;

import com.welnotra.data.SessionManagerData;
import com.welnotra.ui.wxclient.fragments.MenuFragment;

import java.util.List;

public class SessionBundle
{
	final MenuFragment fragment;
	
	public List<SessionManagerData> sessions;
	public String targetId;

	SessionBundle(MenuFragment fragment2)
	{
		fragment = fragment2;
	}
}
