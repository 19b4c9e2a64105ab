/*
 * Abstract worker that stores the module id it is given when built and returns it, leaving
 * doBusiness to subclasses.
 */
package com.welnotra.service.business;

import com.welnotra.data.BaseData;

public abstract class BaseBusinessWorker implements BusinessWorker {


	private String moduleId = null;

	public BaseBusinessWorker(String moduleId) {
		this.moduleId = moduleId;
	}

	@Override
	public abstract void doBusiness(BaseData data);

	@Override
	public String getBusinessModuleId() {
		return moduleId;
	}

}
