package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnotra.ui.wxclient.fragments.EduAssistantFragmentWo;

/**
 * Marks the education assistant page as loaded and posts message 0 to its handler on each
 * broadcast it receives.
 */
public class SceneSwitchReceiver extends BroadcastReceiver
{
	final EduAssistantFragmentWo fragment;

	private SceneSwitchReceiver(EduAssistantFragmentWo eduAssistantFragmentWo)
	{
		fragment = eduAssistantFragmentWo;
	}

	public SceneSwitchReceiver(EduAssistantFragmentWo eduAssistantFragmentWo, SceneSwitchReceiver receiver)
	{
		this(eduAssistantFragmentWo);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		"on_user_scenes_switch".equals(intent.getAction());
		// The flag is set before the message is sent, so the handler sees the page as loaded when
		// message 0 is processed.
		EduAssistantFragmentWo.setLoadFinished(fragment, true);
		EduAssistantFragmentWo.getHandler(fragment).sendEmptyMessage(0);
	}

}
