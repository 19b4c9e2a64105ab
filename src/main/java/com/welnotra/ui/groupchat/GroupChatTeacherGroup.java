/*
 * Subclass of OfficeInfoGroup that turns off stacking back and stores its parameters in AppCache
 * under this class's simple name. It returns Intents for itself and for
 * GroupChatTeacherGroupMember, and sets its own titles for the root and child levels.
 */
package com.welnotra.ui.groupchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnotra.R;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.OfficeInfoGroup;

public class GroupChatTeacherGroup extends OfficeInfoGroup {

	@Override
	protected boolean canStackBack() {
		return false;
	}

	@Override
	public void createTree() {
		super.createTree();
	    
		// After the base tree is built, filters it with contactsFilterData and then updates the
		// group contacts count through AppCache.
		AppCache.filter(contactsFilterData);
		
		AppCache.updateGroupContactsNum();

	}

	@Override
	protected Object getAppParams() {
		// Uses the same key as setAppParams and GroupChatTeacherGroupMember, so both read what was
		// pushed here.
		return AppCache.pop(GroupChatTeacherGroup.class.getSimpleName());
	}

	@Override
	public Intent getGroupIntent() {
		return new Intent(this, GroupChatTeacherGroup.class);
	}

	@Override
	public Intent getGroupMemberIntent() {
		return new Intent(this, GroupChatTeacherGroupMember.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setAppParams(Object params) {
		AppCache.push(GroupChatTeacherGroup.class.getSimpleName(), params);
	}
	@Override
	protected void updateTitleChild() {
		// Child levels take their title from the KEY_TEACHER_GROUP_NAME extra, while the root
		// shows 全校同事 and hides the right header button.
		officeInfoGroupTitle.setText(getIntent().getStringExtra("KEY_TEACHER_GROUP_NAME"));
	}
	@Override
	protected void updateTitleRoot() {
		officeInfoGroupTitle.setText("全校同事");
		//隐藏群控件
		((Button) findViewById(R.id.btn_right)).setVisibility(View.GONE);
	}
}
