/*
 * A worker for the sendGroupMessage id whose doBusiness ignores its data, so registering that id
 * has no effect.
 */
package com.welnotra.service.business;

import com.welnotra.data.BaseData;

public class BusinessWorkerManager$NoticeSendBusinessWorker extends BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$NoticeSendBusinessWorker(BusinessWorkerManager manager) {
        super("sendGroupMessage");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
    }
}
