package com.welnotra.service.business;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.datainfo.teachgroup.UpdateContactGroupData;
import com.welnotra.db.DBModel;

import java.util.Collections;

/**
 * Applies a teaching-group update to the local database and tells the open contact screens once
 * (the group may hold no teacher but this user, whom her screens leave out).
 */
public class BusinessWorkerManager$UpdateContactGroupBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$UpdateContactGroupBusinessWorker(
            BusinessWorkerManager manager) {
        super("updateContactGroupNotice");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        DBModel
                .updateContactGroup((UpdateContactGroupData) data);
        manager.sendTeacherGroupUpdate(Collections.singletonList(WelnotraApplication.getUsersConfig().userId));
    }
}
