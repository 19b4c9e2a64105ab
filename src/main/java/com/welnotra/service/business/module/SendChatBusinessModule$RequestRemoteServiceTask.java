/*
 * Runs one chat send as an asynchronous remote call and records the result locally.
 * handleRemoteServiceResponse keeps the sent ChatData, and keeps the reply only when its state is
 * "success". onPostExecute then uses both to add a session and clear the send cache.
 */
package com.welnotra.service.business.module;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.db.DBModel;
import com.welnotra.ui.async.AsyncInvokeRemoteServiceTask;

public class SendChatBusinessModule$RequestRemoteServiceTask extends AsyncInvokeRemoteServiceTask {
	private ChatData requestData;
	private ChatData responseData;
	
	public SendChatBusinessModule$RequestRemoteServiceTask(String msgContent) {
	}

	@Override
	public boolean handleRemoteServiceResponse(BaseData response) {
		boolean rtnResult = false;
		// The argument is the ChatData that was sent, with the server reply nested in
		// getResponseData, so it is kept for onPostExecute.
		requestData = (ChatData) response;
		BaseData responseData = response.getResponseData();
		if (responseData != null) {
			if ("success".equals(responseData.getState())) {
				this.responseData = (ChatData) responseData;
				rtnResult = true;
			}
		}
		return rtnResult;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (responseData != null) {
				// The session is stored under the group ID the server returned.
				String realGroupId = responseData.groupId;
				String msgTitle = SendChatBusinessModule.instance.creatMsgTitle(requestData);
				DBModel.addSessions(requestData,realGroupId,msgTitle);
				WelnotraApplication.mCacheData.clearSendCache();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only progress codes 1, 2, 4 and 5 are logged; any other value is ignored.
		switch(values[0])
		{
			case 1:
				Log.d("AsyncInvokeRemoteServiceTask", "开始发送");
				break;
			case 2:
				Log.d("AsyncInvokeRemoteServiceTask", "发送调用失败");
				break;					
			case 4:
				Log.d("AsyncInvokeRemoteServiceTask", "发送应答成功");
				break;
			
			case 5:
				Log.d("AsyncInvokeRemoteServiceTask", "发送应答失败");
				break;
		}
	}
}
