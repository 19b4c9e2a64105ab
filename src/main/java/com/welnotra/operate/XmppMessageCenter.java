/*
 * Routes XMPP traffic between the app and the server. Outgoing BaseData requests are built into
 * Message packets and recorded in an XmppRequestCache. Incoming messages are parsed, matched back
 * to their pending request when they are responses, handed to BusinessWorkerManager, and then
 * broadcast inside the app package. The constructor registers this object as the cache's listener
 * and starts the business workers, so a timeout reaches OnTimeout, which makes an error response
 * and takes the same worker-then-broadcast path.
 */
package com.welnotra.operate;

import android.content.Intent;
import android.util.Log;

import asmack.org.jivesoftware.smack.XMPPConnection;
import asmack.org.jivesoftware.smack.XMPPException;
import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.service.XmppRequestCache;
import com.welnotra.service.XmppRequestCache.RequestLinstener;
import com.welnotra.service.business.BusinessWorkerManager;
import com.welnotra.ui.login.Logout;

import org.json.JSONObject;

public class XmppMessageCenter implements RequestLinstener {
	/**
	 * Holds sent requests until a response with the same msgID claims them or they time out.
	 */
	private XmppRequestCache requestCache = null;
	private WelnotraApplication application = null;
	private BusinessWorkerManager businessWorkerManager = null;
	private WelnotraServiceConnection serviceConnection = null;
	
	public XmppMessageCenter(WelnotraApplication application, WelnotraServiceConnection serviceConnection)
	{
		this.application = application;
		this.serviceConnection = serviceConnection;
		requestCache = new XmppRequestCache();
		requestCache.setRequestListener(this);
		businessWorkerManager = new BusinessWorkerManager(application, this.serviceConnection);
		businessWorkerManager.initializeBusinessWorkers();
		businessWorkerManager.startup();
	}
	
	/**
	 * The receive path needs these header fields: the broadcast action and the worker lookup both
	 * use bizOperate, and msgID ties a response to its request.
	 */
	private  static void copyMessageHeader(Message from, BaseData to)
	{
		to.setMsgID(from.getMsgID());
		to.setBizOperate(from.getBizoperate());//业务操作
		to.setBizType(from.getBiztype());//业务类型
	}
	
	/**
	 * Called by the request cache for a request that got no response; the request is dispatched
	 * with a synthetic "error" response attached, so receivers handle it like a failed reply.
	 */
	public void OnTimeout(BaseData request) {
		BaseData timeoutResponse = new BaseData();
		timeoutResponse.setState("error");
		timeoutResponse.setErrorCode("90000");
		timeoutResponse.setErrorDesc("请求超时");
		request.setResponseData(timeoutResponse);
				
		
		// A worker failure is only logged, so the broadcast below is still sent.
		try{
			if(businessWorkerManager.hasBusinessWorker(request.getBizOperate())){
					businessWorkerManager.doBusiness(request);
			}
		}catch(Exception e){
			Log.e("XmppMessageCenter", "on timeout doBusiness error.", e);			
		}
		
		// The action is the request's bizOperate, and setPackage limits delivery to receivers
		// inside this app.
		Intent intent = new Intent(request.getBizOperate());
		intent.setPackage(application.getPackageName());
		intent.putExtra("bundle_key_request_data", request);
		
		application.sendBroadcast(intent);
	}
	
	public void sendMessageToServer(XmppConnectionAdapter connection, BaseData request) throws XMPPException {
		boolean isconnect = connection.isConnected();
		boolean isAuthentificated = connection.isAuthentificated();
		// Sending is refused unless the adapter is both connected and authenticated; callers get
		// an XMPPException.
		if (!connection.isConnected() || !connection.isAuthentificated()){
			Log.e("XmppMessageCenter", "isConnected = " + isconnect + " isAuthentificated = " + isAuthentificated);
			throw new XMPPException("链接已经无效");
		}
		
		Message message = MessageBuilder.buildMessage("2.0", request);
		// The request is cached before sending, so a response that arrives at once can still be
		// matched by msgID.
		requestCache.addRequest(request);
		connection.sendMsg(message);				
	}
	
	public void sendMessageToServer(XMPPConnection connection, BaseData request, boolean newProtocol) throws XMPPException {
			if (!connection.isConnected() || !connection.isAuthenticated()){
				throw new XMPPException("链接已经无效");
			}
			
			// newProtocol picks the "2.0" message format over "1.0"; the adapter overload always
			// uses "2.0".
			Message message = newProtocol ? MessageBuilder.buildMessage("2.0", request) : MessageBuilder.buildMessage("1.0", request);
			requestCache.addRequest(request);
			connection.sendPacket(message);		
	}
	
	/**
	 * 接收到xmppServer的通知消息后，回调功能
	 */
	public void receiveMessageFromServer(Message message) {
		if (!"s2p".equals(message.getLinktype())  || WelnotraApplication.getDBUpgradeFrom6To7()){
			return;//不接受自定心协议信息
		}
		Log.d("XmppMessageCenter", "Receive message:" + message.toXML());

		String msgID = message.getMsgID();  
		try {
			BaseData baseData;
			boolean isResponse = false;
			String msg = message.getMsgBody();
			JSONObject obj = new JSONObject(msg);
			// messages without a "success" flag are handled as requests
			try
			{
				// Throws when the body has no boolean "success", leaving isResponse false; the
				// empty catch below is that path.
				obj.getBoolean("success");
			
				// A null bizoperate also throws here and is caught, so the message is handled as a
				// request. For these two operations, a patriarch user treats the message as a
				// request and every other user type as a response.
				if (message.getBizoperate().equals("addAssessment") || message.getBizoperate().equals("addAttendance")) {
					int userType = WelnotraApplication.getUserType();
					if (userType == UserType.patriarch.getCode()) {
						isResponse = false;
					} else if (userType == UserType.teacher.getCode()) {
						isResponse = true;
					} else {
						isResponse = true;
					}
				} else if (message.getBizoperate().equals("receiverHomeWork")) {
					isResponse = false;
				} else if (message.getBizoperate().equals("updateUserInfo")) {
					// The pending entry for this msgID is claimed from the cache but discarded,
					// because the message is still parsed as a request.
					requestCache.checkRequestIsTimeOut(msgID);
					isResponse = false;
				}
				else {
					isResponse = true;
				}
			}
			catch(Exception e)
			{
				
			}

			if (isResponse) {
				baseData = MessageParser.parseResponseMessage(message);
				copyMessageHeader(message, baseData);
				// A null result means no pending request matched, so a late response is dropped
				// without reaching workers or receivers.
				BaseData request = requestCache.checkRequestIsTimeOut(msgID);
				
				if(request == null){
					Log.d("XmppMessageCenter", "receive response [" + baseData.getMsgID() + "] is time out.");
					return;
				}
				
				// The original request is dispatched with the response attached, so receivers see
				// both.
				request.setResponseData(baseData);
				baseData = request;
			} else {
				baseData = MessageParser.parseRequestMessage(message);
				copyMessageHeader(message,baseData);
			}
			
			if(businessWorkerManager.hasBusinessWorker(baseData.getBizOperate())) {
				businessWorkerManager.doBusiness(baseData);
			}
			// A "quit" message opens the Logout screen instead of being broadcast, after any
			// worker has run. FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from
			// the application context.
			if ("quit".equals(message.getBizoperate())) {
				String usermobile = WelnotraApplication.getUsersConfig().userMobile;

				Intent intent = new Intent(application, Logout.class);
				intent.putExtra("account", usermobile);
				intent.putExtra("bundle_key_request_data", baseData);
				intent.putExtra("KEY_MODEL", 3);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				application.startActivity(intent);
			}

			else
			{
			
				Intent intent = new Intent(baseData.getBizOperate());
				intent.setPackage(application.getPackageName());
				intent.putExtra("bundle_key_request_data", baseData);
				application.sendBroadcast(intent);
			}
		} catch (Exception e) {
			Log.e("XmppMessageCenter", "receive message error.", e);
		}
	}
}
