/*
 * Contract for a handler that processes BaseData and reports its module id.
 */
package com.welnotra.service.business;

import com.welnotra.data.BaseData;

public interface BusinessWorker {
	
	public void doBusiness(BaseData reponseData);
	
	public String getBusinessModuleId();
	
}
