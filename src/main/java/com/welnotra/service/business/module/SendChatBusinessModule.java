/*
 * Builds, sends and tracks chat messages for the current user. sendContent checks the connection,
 * picks a content type and builds a ChatData through the four-argument createChatData. It hands
 * that ChatData to a RequestRemoteServiceTask and returns the message ID before sending finishes.
 * The shared static instance serves those static calls and the task's creatMsgTitle call. Other
 * methods send status reports and read receipts over XMPP, update a stored message's status in a
 * per-session table, or fetch group notice data synchronously from the web service.
 */
package com.welnotra.service.business.module;

import android.app.Activity;
import android.content.ContentValues;
import android.util.Log;

import asmack.org.jivesoftware.smack.XMPPException;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.P2pStatusReport;
import com.welnotra.data.QueryNoticeByGroupId;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.StatusType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.util.DateTimeHelper;
import com.welnotra.utils.MessageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.SendReadReceiptThread;

public class SendChatBusinessModule {
	
	static SendChatBusinessModule instance = new SendChatBusinessModule();
	
	/**
	 * 根据群ID获取群信息
	 * @param userId
	 * @return
	 */
	public static ChatData fetchUserInfByID(String userId){
		// The parameter is sent as the group ID of a notice query; a null response or any
		// exception yields null.
		QueryNoticeByGroupId request = new QueryNoticeByGroupId();
		request.setGroupId(userId);
		WebServiceClient serviceClient = new WebServiceClient();
		
		BaseData response = null;
		try{
			serviceClient.setServiceUrl(WelnotraApplication.DEFAULT_WEB_SERVICE_ROUTE_URL);
			response = serviceClient.syncCallService(request);
			if(response == null){
				return null;
			}
		}
		catch(Exception ex){
			Log.e("SendChatBusinessModule", "invoke web service error.", ex);
			return null;
		}
		
		ChatData result = (ChatData) response;
		if(result == null){
			Log.e("SendChatBusinessModule", String.format("远程获取通知信息:%d 失败", userId));
			result = null;
		}
		return result;
	}
	
	/**
	 * 发送消息  返回消息的唯一标识  异步发送
	 */
	public static String sendContent(Activity mContext,
			WelnotraServiceConnection welnotraConnection, String msgContent,
			MessageType contentType, String groupId,
			ArrayList<MessageUser> recipient) {
		
		String rtnStatus = null;
		// Without a live XMPP connection nothing is built; the user is warned and null is
		// returned.
		if ((welnotraConnection.getmConnection()) == null) {
			UIUtil.showShortToast(mContext, "连接已经断开，请检查网络");
			return rtnStatus;
		}
		ChatData sendMsg = null;
		// Home-school and office messages take the image path only when an upload URL is cached;
		// e.g. officeMsg with empty text and a cached URL gives ContentType.image, and the same
		// with text gives ContentType.mix.
		if((contentType == MessageType.eduToHome || contentType == MessageType.officeMsg)&& 
				WelnotraApplication.mCacheData.getImageUploadUrl() != null){
			if(msgContent.length() > 0){
				// 发送文字和图片
				sendMsg = instance.createChatData(msgContent, ContentType.mix, recipient, contentType);
			}
			else{
				// 发送图片
				sendMsg = instance.createChatData(msgContent, ContentType.image, recipient, contentType);
			}
		}
		else{
			//拼装json串
			if(msgContent.length() > 0){
				// Plain text is wrapped as JSON here, so createChatData stores it unchanged; empty
				// text on this path is refused with a toast and null returned.
				String contentJson = MessageUtils.textContentToJsonString(msgContent, ContentType.text);
				sendMsg = instance.createChatData(contentJson, ContentType.text, recipient, contentType);
			}else{
				UIUtil.showShortToast(mContext, "不能发送空内容");
				return rtnStatus;
			}
		}
		
		// A non-null groupId replaces any group ID that createChatData derived from the
		// recipients.
		if(groupId != null){
			sendMsg.groupId = groupId;
		}
		// The ID is taken before the task runs and is returned even if starting the task throws,
		// because that exception is only logged.
		rtnStatus = sendMsg.getMsgID();
		try {
			// 通过xmpp连接异步发送
			SendChatBusinessModule$RequestRemoteServiceTask requestRemote = new SendChatBusinessModule$RequestRemoteServiceTask(
					msgContent);
			// The application and connection are set before execute, which receives the built
			// message as its only parameter.
			requestRemote.setWxApp((WelnotraApplication) mContext.getApplication());
			requestRemote.setXmppConnection(welnotraConnection.getmConnection());
			
			requestRemote.execute(new BaseData[]{sendMsg});
		} catch (Exception e) {
			Log.e("SendChatBusinessModule", "send chat session error.", e);
		}
		
		return rtnStatus;
	}

	/**
	 * 创建消息标题 
	 * @param request
	 * @return
	 */
	public String creatMsgTitle(ChatData request){
		// Response types share the title of their base type: a type equal to eduToHomeResponse's
		// prefix yields eduToHome's description, and officeResponse yields officeMsg's; any other
		// type is looked up with MessageType.valueOf.
		int type = request.type;
		String rtnString = null;
		if(type == MessageType.eduToHome.getSourceNumberPrefix() || 
				type == MessageType.eduToHomeResponse.getSourceNumberPrefix()){
			rtnString = MessageType.eduToHome.getDesc();
		}else if(type == MessageType.officeMsg.getSourceNumberPrefix() ||
				type == MessageType.officeResponse.getSourceNumberPrefix()){
			rtnString = MessageType.officeMsg.getDesc();
		}else{
			rtnString = MessageType.valueOf(type).getDesc();
		}
		return rtnString;
	}
	
	/**
	 * Builds a message of any business type with caller-supplied content. Unlike the four-argument
	 * overload, it sets the status to a fixed text and stamps the time as yyyy-MM-dd HH:mm:ss. It
	 * passes content, content type and the sync flag to setContent.
	 */
	public ChatData createChatData(Object content,ArrayList<MessageUser> messageUser,MessageType messageType,
			MessageBizType messageBizType, int contentType,boolean isSync ){
		ChatData chatData = new ChatData();
		
		chatData.setMsgID(WelnotraApplication.generateMessageID(messageType, messageBizType));
		chatData.id = chatData.getMsgID();
		chatData.setMessageType(messageType);
		chatData.setMessageBizType(messageBizType);
		
		chatData.status = "发送中";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		chatData.time = sdf.format(DateTimeHelper.getNowTime_Date());
		//设置自己
		if(WelnotraApplication.getUsersConfig().userType == UserRole.UserType.teacher.getCode()){
			chatData.sender.schoolId = WelnotraApplication.getCurSchoolId();
		}else{
			chatData.sender.studentId = WelnotraApplication.getCurStudentId();
		}
		chatData.sender.userNick = WelnotraApplication.getUsersConfig().userNick;
		chatData.sender.userId = WelnotraApplication.getUsersConfig().userId;
		//转换接收者列表
		chatData.receivers = chatData.convertReceives(messageUser);
		chatData.type = messageType.getSourceNumberPrefix();

		
		chatData.setContent(content, contentType, isSync);
		
		return chatData;
	}
	
	/**
	 * 创建聊天content Data
	 * 1 设置消息ID
	 * 2 设置消息类型
	 * 3 设置时间
	 * 4 设置发送者
	 * 5 设置接收者
	 * 6 设置内容
	 * @param textContent （文字消息 不用拼装  图片消息需要拼装）
	 * @param textType
	 * @param userIds
	 * @param messageType
	 * @return
	 */
	public ChatData createChatData(String textContent,ContentType textType,ArrayList<MessageUser> userIds,MessageType messageType){
		ChatData chatData = new ChatData();
		chatData.setMsgID(WelnotraApplication.generateMessageID(messageType,MessageBizType.message));
		chatData.id = chatData.getMsgID();
		chatData.setMessageType(messageType);
		chatData.setMessageBizType(MessageBizType.message);
		chatData.time =DateTimeHelper.now();
		chatData.sender.userNick = WelnotraApplication.getUsersConfig().userNick;
		chatData.type = messageType.getSourceNumberPrefix();
		
		// For group and response types the group ID is the first recipient's user ID, so userIds
		// must hold at least one entry there or get(0) throws.
		if(messageType == MessageType.groupChat || messageType == MessageType.noticeResponse ||
				messageType == MessageType.eduToHomeResponse || messageType == MessageType.officeResponse||
				messageType == MessageType.officeResponse){
			// 设置群ID
			chatData.groupId = userIds.get(0).userId;
		}
		
		chatData.receivers = chatData.convertReceives(userIds);
		//设置自己
		if(WelnotraApplication.getUsersConfig().userType == UserRole.UserType.teacher.getCode())
		{
			chatData.sender.schoolId = WelnotraApplication.getCurSchoolId();
		}
		else
		{
			chatData.sender.studentId = WelnotraApplication.getCurStudentId();
			chatData.sender.schoolId = WelnotraApplication.getUsersConfig().getSchoolId();
		}		
		 
		chatData.sender.userId = WelnotraApplication.getUsersConfig().userId;
		// For home-school and office messages, mix combines the text with the cached upload URL
		// and image uses only the URL, dropping the text. Plain text, and every other message
		// type, stores the text as passed.
		if(messageType == MessageType.eduToHome || messageType == MessageType.officeMsg){
			if(textType.getCode() == (ContentType.mix.getCode())){
				chatData.contentClient.textContent = MessageUtils.mutilMediaContentToJsonString(textContent, 
						WelnotraApplication.mCacheData.getImageUploadUrl());
			}else if(textType.getCode() == (ContentType.image.getCode())){
				chatData.contentClient.textContent = MessageUtils.imageContentToJsonString(WelnotraApplication.mCacheData.getImageUploadUrl());
			}else{
				chatData.contentClient.textContent = textContent;
			}
		}else{
			// 设置文字内容
			chatData.contentClient.textContent = textContent;
		}
		
		chatData.contentClient.textType = textType.getCode();
		chatData.status = StatusType.S.getStatus();
		return chatData;
	}

	/**
	 * 发送消息到服务器
	 * @param xmppConnection 
	 * @param request 
	 * @throws XMPPException 
	 */
	public void sendMessageToServer(XmppConnectionAdapter xmppConnection,
			BaseData request) throws XMPPException {
		// Delegates to the application's XMPP message center; any XMPPException propagates to the
		// caller.
		WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter()
				.sendMessageToServer(xmppConnection, request);
	}

	/**
	 * 发送消息状态到服务器
	 * @param xmppConnection
	 * @param request
	 * @throws XMPPException
	 */
	public void sendP2pStatusReport(XmppConnectionAdapter xmppConnection,ChatData request) throws XMPPException {
		// Reports status R for a received message back to its sender: the message ID comes from
		// request.id and the receiver is request.sender.
		P2pStatusReport p2pStatusReport = new P2pStatusReport();
		p2pStatusReport.setMsgId(request.id);
		
		MessageUser sender = new MessageUser();
		final int userType = WelnotraApplication.getUserType();
		sender.userId = WelnotraApplication.getUsersConfig().userId;
		// The current target ID fills schoolId for teachers and studentId for others.
		if (userType == UserRole.UserType.teacher.getCode()) {
			sender.schoolId =WelnotraApplication.getTargetId();
		} else {
			sender.studentId =WelnotraApplication.getTargetId();
		}
		p2pStatusReport.setSender(sender);
		p2pStatusReport.setStatus(StatusType.R.getStatus());
		p2pStatusReport.setReceiver(request.sender);
		sendMessageToServer(xmppConnection, p2pStatusReport);
	}

	/**
	 * 发送已读回执
	 * @param xmppConnection
	 * @param msgIdx
	 * @param sessionID
	 */
	public void sendReadedState(XmppConnectionAdapter xmppConnection, String msgIdx,
			String sessionID) {
		// The receipt goes out on a new thread that gets this module, the session, the message ID
		// and the connection, so the call returns at once.
		SendReadReceiptThread srrc = new SendReadReceiptThread(
				SendChatBusinessModule.this, sessionID, msgIdx, xmppConnection);
		srrc.start();
	}
	
	/**
	 * 更改消息状态
	 * @param msgIdx
	 * @param state
	 * @param sessionID
	 */
	public void updateMsgState(String msgIdx,String state,String sessionID){
		// Each session has its own table named from the target ID and session ID; e.g. target A1
		// and session G7 give chat_A1_TO_G7.
		String tableName = "chat_" + WelnotraApplication.getTargetId() + 
				"_TO_" + sessionID;
		// If that table does not exist the update is skipped silently; otherwise only msg_status
		// is written for the matching message.
		if(WelnotraApplication.mDb.tabIsExist(tableName)){
			ContentValues cv = new ContentValues();
			cv.put("msg_status", state);
			WelnotraApplication.mCacheData.getmWelnotraSessionDao().
					updateStatus(msgIdx, cv ,tableName);
		}
	}
}
