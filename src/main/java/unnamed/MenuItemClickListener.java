package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.ui.wxclient.fragments.MenuFragment;

/**
 * On a menu item click, marks it selected and stores its targetId. The id becomes the current
 * student for a patriarch or the current school for a teacher. The user scene is then switched.
 */
public class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	final MenuFragment fragment;
	
	public MenuItemClickListener(MenuFragment fragment2)
	{
		fragment = fragment2;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MenuFragment.getAdapter(fragment).setSelectedPosition(position);
		MenuEntry entry = (MenuEntry) MenuFragment.getAdapter(fragment).getItem(position);
		// The type is read from getUsersConfig directly here, not through getUserType as in other
		// listeners.
		if (WelnotraApplication.getUsersConfig().userType == UserType.patriarch.getCode())
		{
			WelnotraApplication.setCurStudentId(entry.targetId);
		}
		else if (WelnotraApplication.getUsersConfig().userType == UserType.teacher.getCode())
		{
			WelnotraApplication.setCurSchoolId(entry.targetId);
		}
		else
		{
			// For any other user type the selection is still highlighted, but no id is stored and
			// the scene is not switched.
			return;
		}
		// Runs only after the id is stored, so the scene switch sees the new student or school.
		MenuFragment.invokeSwitchUserScene(fragment);
	}
}
