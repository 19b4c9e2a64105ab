/*
 * The manager registers this worker only when teaching groups are enabled. Unlike the group-level
 * notices, it sends one contact-update broadcast per user id in the notice, so each affected
 * teacher's entry can be refreshed.
 */
package com.welnotra.service.business;

import com.welnotra.data.BaseData;
import com.welnotra.datainfo.teachgroup.AddUserToContactGroupData;
import com.welnotra.db.DBModel;

/**
 * Applies an add-user-to-teaching-group notice to the local database and tells the open contact
 * screens.
 */
public class BusinessWorkerManager$AddUserToContactGroupBusinessWorker extends
        BaseBusinessWorker   {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$AddUserToContactGroupBusinessWorker(
            BusinessWorkerManager manager) {
        super("addUserToGroupNotice");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        DBModel
                .addUserToContactGroup((AddUserToContactGroupData) data);
        // The manager iterates the notice's userIds, so an empty list sends no broadcast.
        manager.sendTeacherGroupUpdate(((AddUserToContactGroupData) data).userIds);
    }
}
