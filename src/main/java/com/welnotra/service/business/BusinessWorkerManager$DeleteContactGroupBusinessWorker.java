/*
 * The manager registers this worker only when teaching groups are enabled.
 * DBModel.deleteContactGroup does the whole removal; afterwards a single contact-update broadcast
 * carrying the current user's id goes out, whatever members the group had.
 */
package com.welnotra.service.business;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.datainfo.teachgroup.DeleteContactGroupData;
import com.welnotra.db.DBModel;

import java.util.Collections;

/**
 * Applies a teaching-group deletion to the local database and tells the open contact screens.
 */
public class BusinessWorkerManager$DeleteContactGroupBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$DeleteContactGroupBusinessWorker(
            BusinessWorkerManager manager) {
        super("deleteContactGroupNotice");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        // The database change comes first, so screens that react to the broadcast read the updated
        // data.
        DBModel
                .deleteContactGroup((DeleteContactGroupData) data);
        manager.sendTeacherGroupUpdate(Collections.singletonList(WelnotraApplication.getUsersConfig().userId));
    }
}
