package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.ui.wxclient.fragments.SessionsFragment;

/**
 * On long press, offers to delete a session unless it is a homework or school notice session, or a
 * point-to-point session whose id is the sysWelnotra user code.
 */
public class SessionItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final SessionsFragment fragment;
	
	public SessionItemLongClickListener(SessionsFragment sessionsFragment)
	{
		fragment = sessionsFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		SessionManagerData localEntity = SessionsFragment.getAdapter(fragment).getItem(position);
		// The system session is recognised by its sessionID equaling the decimal string of
		// UserType.sysWelnotra's code, and it must also be point-to-point.
		if ((localEntity.type != MessageType.sendHomeWork.getSourceNumberPrefix())
				&& (localEntity.type != MessageType.schoolNotice.getSourceNumberPrefix()) && !((localEntity.type == MessageType.ptp.getSourceNumberPrefix()) && (localEntity.sessionID
				.equals(String.valueOf(UserType.sysWelnotra.getCode())))))
		{
			SessionsFragment.invokeShowDeleteDialog(fragment, position);
		}
		// Always returns true, consuming the long press even when no dialog is shown, so the item
		// click does not also fire.
		return true;
	}
}
