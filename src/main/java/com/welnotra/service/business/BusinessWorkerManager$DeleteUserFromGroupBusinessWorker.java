/*
 * The manager registers this worker only when teaching groups are enabled. After
 * DBModel.deleteUserFromGroup updates the tables, one contact-update broadcast is sent for each id
 * in the notice's userIds.
 */
package com.welnotra.service.business;

import com.welnotra.data.BaseData;
import com.welnotra.datainfo.teachgroup.DeleteUserFromGroupData;
import com.welnotra.db.DBModel;

/**
 * Applies a remove-user-from-teaching-group notice to the local database and tells the open
 * contact screens.
 */
public class BusinessWorkerManager$DeleteUserFromGroupBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$DeleteUserFromGroupBusinessWorker(
            BusinessWorkerManager manager) {
        super("deleteUserFromGroupNotice");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        DBModel
                .deleteUserFromGroup((DeleteUserFromGroupData) data);
        // An empty userIds list sends nothing.
        manager.sendTeacherGroupUpdate(((DeleteUserFromGroupData) data).userIds);
    }
}
