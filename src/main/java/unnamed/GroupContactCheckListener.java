/*
 * Handles a click on a group row's checkbox. It reads the checked state the click produced and
 * applies it to that group on the group screen. It then recomputes the cached selected counts,
 * redraws the list and refreshes the screen's select-all state.
 */
package unnamed;

import android.view.View;

import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.OfficeInfoGroup;

class GroupContactCheckListener
		implements View.OnClickListener
	{
		GroupContactCheckListener(GroupContactAdapter adapter, GroupContactViewHolder holder, GroupContact contact) {
			this.adapter = adapter;
			this.holder = holder;
			this.contact = contact;
		}
		
		public void onClick(View v)
		{
			boolean checked = holder.checkBox.isChecked();
			OfficeInfoGroup.applySelected(adapter.group, checked, contact);
			AppCache.updateGroupSelectedNum();
			adapter.notifyDataSetChanged();
			OfficeInfoGroup.refreshSelectAllState(adapter.group);
		}

		final GroupContactAdapter adapter;
		private final GroupContactViewHolder holder;
		private final GroupContact contact;
	}
