/*
 * Handles the updateTeacherContacts notice with one call: deleteTeachersByClassID on the contact
 * DAO, given the notice's class id. It stores nothing new and sends no broadcast, so open screens
 * are not refreshed by it.
 */
package com.welnotra.service.business;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.ClassTeacherChanged;

public class BusinessWorkerManager$ClassTeacherChangedBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$ClassTeacherChangedBusinessWorker(
            BusinessWorkerManager manager) {
        super("updateTeacherContacts");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        ClassTeacherChanged classTeacherChanged = (ClassTeacherChanged) data;
        WelnotraApplication.mCacheData.getmWelnotraContactDao()
                .deleteTeachersByClassID(classTeacherChanged.getClassID());
    }
}
