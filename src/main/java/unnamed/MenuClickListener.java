/*
 * Sends clicks on the menu's settings button and bottom image to the matching MenuFragment actions
 * by view id; clicks from any other view are ignored.
 */
package unnamed;

import com.welnotra.R;
import android.view.View;

import com.welnotra.ui.wxclient.fragments.MenuFragment;

public class MenuClickListener implements View.OnClickListener
{
	final MenuFragment fragment;
	
	public MenuClickListener(MenuFragment fragment2)
	{
		fragment = fragment2;
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.menu_setting_btn:
				MenuFragment.invokeOpenSettings(fragment);
				break;
			case R.id.menu_btm_imgv:
				MenuFragment.invokeOpenUserSelection(fragment);
				break;
		}
	}
}
