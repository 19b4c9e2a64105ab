/*
 * Makes a tap anywhere on a member row toggle it. It flips the checkbox inside the row that has
 * the id the adapter gives the row checkbox, writes the new state into the member, recomputes the
 * cached counts and refreshes the select-all box.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.OfficeInfoGroupMember;

class MemberItemClickListener
		implements View.OnClickListener
	{
		MemberItemClickListener(GroupMemberAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}
		
		public void onClick(View v)
		{
			CheckBox cb = (CheckBox) v.findViewById(2131361974);
			// The two branches differ only in the value written; in each, the checkbox and the
			// member's selected flag end up equal.
			if (cb.isChecked())
			{
				cb.setChecked(false);
				GroupMember selectedGroup = adapter.members.get(position);
				selectedGroup.selected = false;
				AppCache.updateGroupSelectedNum();
				OfficeInfoGroupMember.refreshSelectAllState(adapter.group);
			}
			else
			{
				cb.setChecked(true);
				GroupMember selectedGroup = adapter.members.get(position);
				selectedGroup.selected = true;
				AppCache.updateGroupSelectedNum();
				OfficeInfoGroupMember.refreshSelectAllState(adapter.group);
			}
		}
		
		final GroupMemberAdapter adapter;
		private final int position;
	}
