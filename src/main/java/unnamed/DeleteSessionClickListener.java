/*
 * Deletes one session when the delete dialog is confirmed, removing it from storage and from the
 * sessions list shown on screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SessionManagerData;
import com.welnotra.ui.wxclient.fragments.SessionsFragment;

public class DeleteSessionClickListener implements DialogInterface.OnClickListener
{
	final SessionsFragment fragment;
	private final int position;

	public DeleteSessionClickListener(SessionsFragment sessionsFragment, int position)
	{
		fragment = sessionsFragment;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int paramInt)
	{
		// The entry is read before the list removal below, since both use the same position; the
		// position must still point at the long-pressed row.
		SessionManagerData localEntity = SessionsFragment.getAdapter(fragment).getItem(this.position);
		WelnotraApplication.mCacheData.getSessionManagerDao().deletesessionOrNotice(localEntity.sessionID, true);
		SessionsFragment.getAdapter(fragment).getListViewData().remove(this.position);
		// The adapter must be notified after the list changes, or the list view would show stale
		// rows.
		SessionsFragment.getAdapter(fragment).notifyDataSetChanged();
		dialog.dismiss();
	}
}
