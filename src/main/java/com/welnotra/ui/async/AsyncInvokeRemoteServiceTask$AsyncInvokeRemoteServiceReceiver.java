/*
 * Receives the broadcast that answers a remote request and passes its BaseData to the owning
 * task's handler. It then publishes OK or error depending on that result and wakes the task's
 * background thread, which is blocked on the shared lock.
 */
package com.welnotra.ui.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welnotra.data.BaseData;

class AsyncInvokeRemoteServiceReceiver extends BroadcastReceiver {

	final AsyncInvokeRemoteServiceTask task;
	
	public AsyncInvokeRemoteServiceReceiver(
			AsyncInvokeRemoteServiceTask task) {
		this.task = task;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		BaseData response = (BaseData)intent
				.getSerializableExtra("bundle_key_request_data");
		// Only a response that carries response data sets the flag and notifies, so any other
		// broadcast leaves the task waiting.
		if (response.getResponseData() != null) {
			try {

				boolean rlt = task.handleRemoteServiceResponse(response);

				if (rlt) {
					task.publishState(AsyncInvokeRemoteServiceTask.STATE_INVOKE_RESPONSE_OK);
				} else {
					task.publishState(AsyncInvokeRemoteServiceTask.STATE_INVOKE_RESPONSE_ERROR);
				}

			} catch (Exception e) {
				Log.e(AsyncInvokeRemoteServiceTask.TAG, "handle remote service response error.", e);
			}

			// This block sits after the try, so the waiting thread is released even when the
			// subclass handler throws.
			synchronized (task.lock) {
				task.responseReceived = true;
				task.lock.notify();
			}
		}
	}

}
