/*
 * Calls the default web service route synchronously on a background thread and reports to a
 * Handler. It sends STATE_INVOKE_BEGINNING before the call, then either STATE_INVOKE_OK with the
 * response as the message object or STATE_INVOKE_ERROR. The handler given to the constructor must
 * not be null, because both callbacks send to it.
 */
package com.welnotra.ui.async;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.operate.WebServiceClient;

public class AsyncInvokeWebServiceTask extends AsyncTask<BaseData, Integer, Boolean> {

	private static final String TAG = AsyncInvokeWebServiceTask.class.getSimpleName();
	
	public static final int STATE_INVOKE_BEGINNING = 1;
	public static final int STATE_INVOKE_ERROR = 2;
	public static final int STATE_INVOKE_OK = 3;
	
	private WebServiceClient webServiceClient = null;
	protected BaseData requestData = null;
	protected BaseData responseData = null;
	
	protected Handler handler = null;
	
	public AsyncInvokeWebServiceTask(Handler handler) {
		
		this.handler = handler;
		
		webServiceClient = new WebServiceClient();
	}
	
	@Override
	protected Boolean doInBackground(BaseData... datas) {
		boolean isSuccessed = false;
		requestData = datas[0];
		
		try {
			//sync call service
			String serviceUrl = WelnotraApplication.DEFAULT_WEB_SERVICE_ROUTE_URL;

			webServiceClient.setServiceUrl(serviceUrl);
			
			responseData = webServiceClient.syncCallService(this.requestData);
			
			// Failure covers a missing response and any response with a non-null error code.
			// Exceptions also return false after they are logged.
			if(responseData == null) {
				return false;
			} else if(responseData.getErrorCode() != null) {
				return false;
			}
		} catch(Exception e) {
			Log.e(TAG, "invoke web service error.", e);
			return false;
		}
		
		isSuccessed = true;
		return isSuccessed;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		Message msg=new Message();  
		msg.what = STATE_INVOKE_BEGINNING;  
		handler.sendMessage(msg);  
        
	}

	@Override 
	public void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		Message msg=new Message();  
		
		if(result) {
			msg.what = STATE_INVOKE_OK;
			// The caller receives the response as msg.obj; on error, obj stays null.
			msg.obj = responseData;
		} else {
			msg.what = STATE_INVOKE_ERROR;
		}

		handler.sendMessage(msg);
	}
	
}
