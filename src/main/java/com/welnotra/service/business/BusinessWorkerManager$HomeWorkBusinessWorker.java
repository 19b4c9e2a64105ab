/*
 * Registers a worker under addHomeWorks whose doBusiness ignores the data it is given, so such
 * messages have no effect.
 */
package com.welnotra.service.business;

import com.welnotra.data.BaseData;

public class BusinessWorkerManager$HomeWorkBusinessWorker extends BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$HomeWorkBusinessWorker(BusinessWorkerManager manager) {
        super("addHomeWorks");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
    }
}
