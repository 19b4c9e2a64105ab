/*
 * Handles broadcasts for the performance growth files page. On a scene switch, the web app URL is
 * rebuilt and the web view reloads it. When network status changes, an unavailable flag is tracked
 * so the page is reloaded once connectivity returns.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.ui.wxclient.fragments.GrowthfilesFragmentPerformance;

/**
 * 网络状态变化的广播接收处理
 * 
 */
public class PerformanceNetworkReceiver extends BroadcastReceiver
{
	final GrowthfilesFragmentPerformance frag;

	public PerformanceNetworkReceiver(GrowthfilesFragmentPerformance fragment)
	{
		this.frag = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("on_user_scenes_switch".equals(intent.getAction()))
		{
			// The URL is built before loadUrl reads mCurrentWebAppUrl, so reordering these calls
			// would load the previous scene's page.
			GrowthfilesFragmentPerformance.invokeBuildUrl(frag);
			if (frag.webView != null)
			{
				frag.webView.loadUrl(frag.mCurrentWebAppUrl);
			}
		}
		else if ("NETWORK_CONNECT_STATUS".equals(intent.getAction()))
		{
			// A missing extra defaults to false and is treated as a disconnect.
			boolean isNetworkConnt = intent.getBooleanExtra("NETWORK_CONNECT_STATUS", false);
			if (isNetworkConnt)
			{
				// A reconnect reloads the page only if a disconnect was recorded earlier, and the
				// flag is cleared first so repeated reconnect broadcasts cause one reload.
				if (GrowthfilesFragmentPerformance.isNetworkUnavailable(frag))
				{
					GrowthfilesFragmentPerformance.setNetworkUnavailable(frag, false);
					GrowthfilesFragmentPerformance.invokeLoadWebPage(frag);
				}
			}
			else
			{
				GrowthfilesFragmentPerformance.setNetworkUnavailable(frag, true);
				// A long toast tells the user the network is disconnected and asks them to check
				// it.
				Toast.makeText(context, "您的网络已断开，请检查网络!", Toast.LENGTH_LONG).show();
			}
		}
	}

}
