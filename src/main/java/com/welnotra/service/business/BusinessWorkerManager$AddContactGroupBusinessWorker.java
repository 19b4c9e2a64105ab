/*
 * The manager registers this worker only when teaching groups are enabled. The save call takes a
 * school id plus a list, so the one announced group is wrapped in a list. Afterwards a single
 * contact-update broadcast goes out, carrying the current user's id.
 */
package com.welnotra.service.business;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.datainfo.teachgroup.AddContactGroupData;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.db.DBModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stores a newly announced teaching group under its school and tells the open contact screens.
 */
public class BusinessWorkerManager$AddContactGroupBusinessWorker extends
		BaseBusinessWorker {
	final BusinessWorkerManager manager;

	public BusinessWorkerManager$AddContactGroupBusinessWorker(
			BusinessWorkerManager manager) {
		super("addContactGroupNotice");
		this.manager = manager;
	}

	@Override
	public void doBusiness(BaseData data) {
		AddContactGroupData groupData = (AddContactGroupData) data;
		// This is a fresh single-element list, and the group's own schoolId chooses where it is
		// stored.
		ArrayList<GroupContact> groupList = new ArrayList<GroupContact>();
		groupList.add(groupData.groupContact);
		DBModel.saveTeachGroupInfo(
				groupData.groupContact.schoolId, groupList);
		manager.sendTeacherGroupUpdate(Collections.singletonList(WelnotraApplication.getUsersConfig().userId));
	}
}
