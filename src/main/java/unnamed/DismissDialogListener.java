/*
 * Dialog button listener for the sessions screen that only closes the dialog; it keeps a fragment
 * reference but never reads it.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.wxclient.fragments.SessionsFragment;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
	final SessionsFragment fragment;

	public DismissDialogListener(SessionsFragment sessionsFragment)
	{
		fragment = sessionsFragment;
	}

	public void onClick(DialogInterface dialog, int paramInt)
	{
		dialog.dismiss();
	}
}
