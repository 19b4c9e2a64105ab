/*
 * Member screen that reads its parameters from AppCache under GroupChatTeacherGroup's key, which
 * is the key GroupChatTeacherGroup pushes them under.
 */
package com.welnotra.ui.groupchat;

import android.os.Bundle;

import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.OfficeInfoGroupMember;

public class GroupChatTeacherGroupMember extends OfficeInfoGroupMember {

	@Override
	protected Object getAppParams() {
		return AppCache.pop(GroupChatTeacherGroup.class.getSimpleName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
