/*
 * Caches the container, icon and title views of one contacts list row, so ContactsAdapter can
 * rebind a recycled row without looking the views up again.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder
{
    final ContactsAdapter adapter;

	  public ViewGroup container;
	  public ImageView icon;
	  public TextView title;

	  ContactViewHolder(ContactsAdapter adapter)
	  {
	      this.adapter = adapter;
      }
}
