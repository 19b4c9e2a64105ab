/*
 * Holds the icon and name views of one inflated app cell, so AppInfoAdapter can reuse a recycled
 * cell without looking its views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder
{
	final AppInfoAdapter adapter;

	AppViewHolder(AppInfoAdapter adapter)
	{
		this.adapter = adapter;
	}

	public ImageView iconView;
	public TextView nameView;
}
