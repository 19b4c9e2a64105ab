/*
 * Caches a member row's name, avatar, checkbox and letter header views so recycled rows reuse them
 * instead of looking them up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

class GroupMemberViewHolder
	{
		public TextView nameView;
		public TTImageView avatarView;
		public CheckBox checkBox;
		public TextView letterView;
		public LinearLayout letterLayout;
		final GroupMemberAdapter adapter;

		GroupMemberViewHolder(GroupMemberAdapter adapter) {
			this.adapter = adapter;
		}
}
