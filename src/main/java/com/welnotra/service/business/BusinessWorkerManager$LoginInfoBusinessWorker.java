/*
 * A worker whose doBusiness ignores its data. Its id string, getNewLoginInfo, is also passed by
 * GetNewLoginInfoBusinessWorker, which the manager registers after this one.
 */
package com.welnotra.service.business;

import com.welnotra.data.BaseData;

public class BusinessWorkerManager$LoginInfoBusinessWorker extends BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$LoginInfoBusinessWorker(BusinessWorkerManager manager) {
        super("getNewLoginInfo");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
    }
}
