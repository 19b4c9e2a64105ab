/*
 * Reloads the growth files web view at the fragment's current web app URL when the user scene
 * switches.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnotra.ui.wxclient.fragments.GrowthfilesFragment;

public class GrowthfilesSceneReceiver extends BroadcastReceiver
{
	final GrowthfilesFragment frag;

	public GrowthfilesSceneReceiver(GrowthfilesFragment growthfilesFragment)
	{
		this.frag = growthfilesFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// All other actions are ignored.
		if ("on_user_scenes_switch".equals(intent.getAction()))
		{
			// The web view may not exist yet, so the reload is skipped rather than failing.
			if (frag.webView != null)
			{
				frag.webView.loadUrl(frag.mCurrentWebAppUrl);
			}
		}
	}
}
