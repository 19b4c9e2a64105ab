/*
 * Sends a BaseData request to the server over an XMPP connection from a background thread, then
 * blocks until a broadcast receiver reports the reply. The receiver is registered on an action
 * named by the request's biz operation. The two threads meet through lock and responseReceived.
 * Subclasses interpret the reply in handleRemoteServiceResponse, and progress values 1 to 5 report
 * each stage. setWxApp and setXmppConnection must be called before execute, because the background
 * method uses both.
 */
package com.welnotra.ui.async;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.service.XmppConnectionAdapter;

public abstract class AsyncInvokeRemoteServiceTask extends AsyncTask<BaseData, Integer, Boolean> {

	public static final String TAG = "AsyncInvokeRemoteServiceTask";

	public static final int STATE_INVOKE_BEGINNING = 1;
	public static final int STATE_INVOKE_ERROR = 2;
	public static final int STATE_INVOKE_OK = 3;
	public static final int STATE_INVOKE_RESPONSE_OK = 4;
	public static final int STATE_INVOKE_RESPONSE_ERROR = 5;
	
	
	private XmppConnectionAdapter xmppConnection;
	private WelnotraApplication wxApp;
	/**
	 * Guards responseReceived, which the receiver sets to true and the background thread waits on.
	 */
	Object lock = new Object();
	boolean responseReceived = false;
	protected BaseData requestData = null;

	@Override
	protected Boolean doInBackground(BaseData... datas) {
		boolean isSuccessed = false;
		requestData = datas[0];
		
		AsyncInvokeRemoteServiceReceiver receiver = new AsyncInvokeRemoteServiceReceiver(
				this);
		// The receiver is registered before the message is sent, so a reply that arrives at once
		// still finds a listener.
		wxApp.registerReceiver(receiver, new IntentFilter(requestData.getBizOperate()));
		
		// 1. 向远程服务发送请求
		try {
			publishProgress(STATE_INVOKE_BEGINNING);
			wxApp.getXmppMessageCenter().sendMessageToServer(
					xmppConnection, requestData);

			// 通知上层应用, 发送成功
			publishProgress(STATE_INVOKE_OK);
		} catch (Exception e) {
			Log.e(TAG, "invoke remote service request error.", e);
			publishProgress(STATE_INVOKE_ERROR);
			wxApp.unregisterReceiver(receiver);
			return false;
		}
		
		// 2. 等待接受远程服务响应
		try {
			synchronized (lock) {
				// The loop handles a notify that came before wait started, where the flag is
				// already true and no wait happens. It also handles a wakeup that had no notify.
				while (!responseReceived) {
					lock.wait();
				}
			}
		} catch (InterruptedException e) {
			Log.e(TAG, "wait response error.", e);
			publishProgress(STATE_INVOKE_ERROR);
			wxApp.unregisterReceiver(receiver);
			return false;
		}

		
		// Returns true once any reply has arrived. Whether the subclass accepted the reply is
		// reported only through STATE_INVOKE_RESPONSE_OK or STATE_INVOKE_RESPONSE_ERROR.
		wxApp.unregisterReceiver(receiver);
		isSuccessed = true;
		return isSuccessed;
	}

	// lets the receiver report progress, publishProgress is only visible to subclasses
	void publishState(Integer state) {
		publishProgress(state);
	}

	public abstract boolean handleRemoteServiceResponse(BaseData response);

	public WelnotraApplication getWxApp() {
		return wxApp;
	}

	public void setWxApp(WelnotraApplication wxApp) {
		this.wxApp = wxApp;
	}

	public XmppConnectionAdapter getXmppConnection() {
		return xmppConnection;
	}

	public void setXmppConnection(XmppConnectionAdapter xmppConnection) {
		this.xmppConnection = xmppConnection;
	}
}
