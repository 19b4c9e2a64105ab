/*
 * Copies a member row's checkbox state, as the click left it, into the member at the stored
 * position. It then recomputes the cached selected counts and refreshes the member screen's
 * select-all box.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.OfficeInfoGroupMember;

class MemberCheckListener
		implements View.OnClickListener
	{
		MemberCheckListener(GroupMemberAdapter adapter, GroupMemberViewHolder holder, int position) {
			this.adapter = adapter;
			this.holder = holder;
			this.position = position;
		}
		
		public void onClick(View v)
		{
			boolean checked = holder.checkBox.isChecked();
			adapter.members.get(position).selected = checked;
			AppCache.updateGroupSelectedNum();
			OfficeInfoGroupMember.refreshSelectAllState(adapter.group);
		}

		final GroupMemberAdapter adapter;
		private final GroupMemberViewHolder holder;
		private final int position;
	}
