/*
 * Receives a broadcast, reads the serialized BaseData stored under "bundle_key_request_data" and
 * passes it, with this receiver, to a new BusinessTask thread, so the work runs outside onReceive.
 * The manager is only stored here and exposed through its getter and setter.
 */
package com.welnotra.service.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnotra.data.BaseData;

import unnamed.BusinessTask;

public class BusinessBroadcastReceiver extends BroadcastReceiver {

	private BusinessWorkerManager doBusinessManager = null;

	public BusinessBroadcastReceiver(BusinessWorkerManager doBusinessManager) {
		this.doBusinessManager = doBusinessManager;
	}

	public BusinessWorkerManager getDoBusinessManager() {
		return doBusinessManager;
	}

	public void setDoBusinessManager(BusinessWorkerManager doBusinessManager) {
		this.doBusinessManager = doBusinessManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives null, which is still passed on to the task.
		BaseData sendData = (BaseData) intent.getSerializableExtra("bundle_key_request_data");
		new BusinessTask(this, sendData).start();

	}

}
