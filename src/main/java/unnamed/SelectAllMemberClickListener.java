/*
 * Click listener for the group member screen's select-all box that copies the box's checked state
 * onto every member and redraws the list.
 */
package unnamed;

import android.view.View;

import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.ui.homepage.OfficeInfoGroupMember;

/**
 * The "select all" box selects or clears every member of the group, as its new state says.
 */
public class SelectAllMemberClickListener implements View.OnClickListener {
	final OfficeInfoGroupMember member;

	public SelectAllMemberClickListener(OfficeInfoGroupMember member) {
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// With no member list there is nothing to select, and the adapter is left alone.
		if (OfficeInfoGroupMember.getMembers(member) == null) {
			return;
		}
		// A CheckBox has already toggled when onClick runs, so isChecked gives the new choice.
		boolean checked = OfficeInfoGroupMember.getSelectAllCheckBox(member).isChecked();
		// Every item is cast to GroupMember, so the list must hold only GroupMember objects.
		for (Object item : OfficeInfoGroupMember.getMembers(member)) {
			((GroupMember) item).selected = checked;
		}
		// The flags are set even when no adapter exists yet; a redraw happens only if one does.
		if (OfficeInfoGroupMember.getMemberAdapter(member) != null) {
			OfficeInfoGroupMember.getMemberAdapter(member).notifyDataSetChanged();
		}
	}
}
