package unnamed;

import com.welnotra.R;
import android.content.Intent;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.ui.wxclient.ProfileParent;
import com.welnotra.ui.wxclient.ProfileTeacher;
import com.welnotra.ui.wxclient.fragments.MenuFragment;

/**
 * Opens the profile screen that fits the current user type, with a slide transition. Teachers get
 * ProfileTeacher; every other type, patriarch included, gets ProfileParent.
 */
public class MenuProfileClickListener implements View.OnClickListener
{
	final MenuFragment fragment;
	
	public MenuProfileClickListener(MenuFragment fragment2)
	{
		fragment = fragment2;
	}
	
	public void onClick(View v)
	{
		Intent intent = null;
		if (WelnotraApplication.getUserType() == UserType.teacher.getCode())
		{
			intent = new Intent(MenuFragment.getClient(fragment), ProfileTeacher.class);
		}
		else
		{
			intent = new Intent(MenuFragment.getClient(fragment), ProfileParent.class);
		}
		MenuFragment.getClient(fragment).startActivity(intent);
		// Android applies this transition only when it is called right after startActivity, so the
		// two calls must stay in this order.
		MenuFragment.getClient(fragment).overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}
}
