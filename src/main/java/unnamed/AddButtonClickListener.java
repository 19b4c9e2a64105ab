package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.mobclick.android.MobclickAgent;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.ui.PopupViewTopRight;
import com.welnotra.ui.contact.ContactClassListActivity;
import com.welnotra.ui.wxclient.fragments.SessionsFragment;

/**
 * When the add button is tapped, this listener acts according to the user type. A patriarch opens
 * the contact class list. A teacher gets a popup anchored under the button. Any other type gets no
 * action.
 */
public class AddButtonClickListener implements View.OnClickListener
{
	final SessionsFragment fragment;
	private final ImageButton button;

	public AddButtonClickListener(SessionsFragment sessionsFragment, ImageButton addContactsImageButton)
	{
		fragment = sessionsFragment;
		button = addContactsImageButton;
	}

	public void onClick(View paramView)
	{
		// When isContactsOk returns false for the current user, every branch is skipped and the
		// tap has no effect here.
		if (!WelnotraApplication.isContactsOk(SessionsFragment.getClient(fragment), WelnotraApplication.getUsersConfig().userId))
		{
		}
		else if (WelnotraApplication.getUserType() == UserType.patriarch.getCode())
		{
			MobclickAgent.onEvent(SessionsFragment.getClient(fragment), "Contacts");
			Intent localIntent = new Intent(SessionsFragment.getClient(fragment), ContactClassListActivity.class);
			// The flag is passed as false explicitly, so the contact list opens with its title
			// shown.
			localIntent.putExtra("KEY_NO_TITLE", false);
			fragment.startActivity(localIntent);
		}
		else
		{
			boolean isSysTem = WelnotraApplication.getUserType() == UserType.teacher.getCode();
			if (isSysTem)
			{
				// The popup drops down directly below the add button, with no offset on either
				// axis.
				new PopupViewTopRight(SessionsFragment.getClient(fragment), fragment).showAsDropDown(button, 0, 0);
			}
		}
	}
}
