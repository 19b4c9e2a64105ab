/*
 * Reacts to the contacts-loading-finished broadcast by reloading the fragment's contacts. It
 * reloads only if the fragment earlier marked the contacts unavailable.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnotra.ui.wxclient.fragments.ContactsFragment;

/**
 * 通讯录加载完成广播
 *
 */
public class ContactsLoadingReceiver extends BroadcastReceiver
{
    final ContactsFragment fragment;

	private ContactsLoadingReceiver(ContactsFragment fragment)
	{
	    this.fragment = fragment;
	}

	/**
	 * The second argument is ignored; this constructor only delegates to the private one.
	 */
	public ContactsLoadingReceiver(ContactsFragment fragment, ContactsLoadingReceiver contactsLoadingReceiver)
	{
	    this(fragment);
    }

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if("CONTACTS_LOADING_FINISH_ACTION".equals(intent.getAction()))
		{
			if(ContactsFragment.isContactsUnavailable(fragment))
			{
				// The flag is cleared before reloading, so a repeated broadcast triggers no second
				// reload unless the flag is set again.
				ContactsFragment.setContactsUnavailable(fragment, false);
				ContactsFragment.reloadContacts(fragment);
			}
		}
	}
}
