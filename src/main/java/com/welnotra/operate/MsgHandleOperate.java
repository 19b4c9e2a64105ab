/*
 * Builds outgoing chat, homework, notice, notice-reply and read-receipt objects and sends them
 * over an XMPP connection. The create methods fill in a message ID, the current time and the
 * sender, and mark outgoing messages "发送中". The send methods then hand the object to the
 * application's XMPP message center. When a chat send fails, the session store is marked "发送失败".
 * removeUnreadTag zeroes a session's unread count, and two JSON helpers write and read picture
 * payloads.
 */
package com.welnotra.operate;

import android.content.ContentValues;

import asmack.org.jivesoftware.smack.XMPPException;
import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraCacheData;
import com.welnotra.data.ChatHandleData;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.HomeWorkData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.NoticeData;
import com.welnotra.data.NoticeHandleData;
import com.welnotra.data.TextType;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.util.DateTimeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgHandleOperate {
	public static final String TAG = "MsgHandleOperate";
	
	/**
	 * Sends a read receipt as a raw XMPP Message, bypassing the message center. The JSON body
	 * swaps the chat's sender and receiver and carries the original message ID with state
	 * "receiverRead".
	 */
	public static void chatReadedState(XmppConnectionAdapter xmppConnectionAdapter, ChatData chatData) {
		String msgid = WelnotraApplication.generateMessageID(MessageType.ptp, MessageBizType.message);
		Message msg = new Message("10000@im.example/android", Message.Type.chat);
		msg.setMsgID(msgid);
		msg.setFrom(WelnotraApplication.getPreferenceString("user_id", ""));//发给服务器时from存用户id
		msg.setLinktype("p2s");
		msg.setPriority("3");
		msg.setServicetype("message");
		msg.setBiztype("chat");
		msg.setBizoperate("chatMessageHandler");
		msg.setContenttype("text");
		msg.setWhethersend("true");
		msg.setOfflinecontent("");
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("sender", chatData.receiver.userId);
	        jsonObject.put("text", chatData.contentClient.textContent);
	        jsonObject.put("type", chatData.type);
	        jsonObject.put("receiver", chatData.sender.userId);
	        jsonObject.put("state", "receiverRead");
	        jsonObject.put("textType", chatData.contentClient.textType);
	        jsonObject.put("messageId", chatData.id);
	        jsonObject.put("time", "");
	        msg.setMsgBody(jsonObject.toString());
		} catch (JSONException e) {
			// Rethrown unchecked, so no message is sent and callers need no catch clause.
			throw new RuntimeException(e);
		}
		xmppConnectionAdapter.sendMsg(msg);
	}

	/**
	 * Each of photoUrl, first and textContent is added, as "photoURL", "title" and "text", only
	 * when non-empty, and each size only when non-zero. A null string argument throws
	 * NullPointerException. Example: first "", textContent "Hi", photoUrl "p.jpg" and both sizes 0
	 * give an object holding only photoURL and text.
	 */
	public static JSONObject creatMsgStr(String first,String textContent,String photoUrl,int photoHeight,int photoWidth) 
	{
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		String textType = "";
		try
		{
			if(!photoUrl.equals(""))
			{
				jsonObject.put("photoURL", photoUrl);
				textType += "1";
			}
			else 
			{
				textType += "0";
			}
			if(!first.equals(""))
			{
				jsonObject.put("title", first);
				textType += "1";
			}
			else 
			{
				textType += "0";
			}
			if(!textContent.equals(""))
			{
				jsonObject.put("text", textContent);
				textType += "1";
			}
			else 
			{
				textType += "0";
			}
			textType += "1";
			if(photoHeight!=0)
			{
				jsonObject.put("photoHeight", photoHeight);
			}
			if(photoWidth!=0)
			{
				jsonObject.put("photoWidth",photoWidth);  
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
		
	}

	/**
	 * Builds a chat with a caller-supplied ID. The sender comes from
	 * WelnotraCacheData.mUserInfoData rather than the users config that createChatData reads, and
	 * the existing receiver only gets its userId set.
	 */
	public static ChatData creatSessionMsg(String id, Object msg, String receiverId, int type, int view_type,boolean pull) {
		ChatData chatData = new ChatData();
		chatData.time = DateTimeHelper.now();

		chatData.sender.userNick = WelnotraCacheData.mUserInfoData.userNick;
		chatData.type = type;
		chatData.receiver.userId = receiverId;
		chatData.sender.userId = WelnotraCacheData.mUserInfoData.userId;
		chatData.setContent(msg, view_type,pull);
		chatData.id = id;
		chatData.status = "发送中";
		return chatData;
	}
	
	/**
	 * The generated ID goes into both msgID and id. id is the key that sendChat and doSendMsgFail
	 * use for status updates, and type supplies the numeric source prefix.
	 */
	public static ChatData createChatData(Object msg, String receiverId, MessageType type, MessageBizType bizType, int view_type,boolean pull) {
		ChatData chatData = new ChatData();
		chatData.setMsgID(WelnotraApplication.generateMessageID(type, bizType));
		chatData.id = chatData.getMsgID();
		chatData.setMessageType(type);
		chatData.setMessageBizType(bizType);
		chatData.time = DateTimeHelper.now();

		chatData.sender.userNick = WelnotraApplication.getUsersConfig().userNick;
		chatData.type = type.getSourceNumberPrefix();
		// This receiver is filled in and attached to chatData as its recipient.
		MessageUser receiver = new MessageUser();
		receiver.classId = receiverId;
		chatData.receiver = receiver;
		chatData.sender.userId = WelnotraApplication.getUsersConfig().userId;
		chatData.setContent(msg, view_type,pull);
		chatData.status = "发送中";
		return chatData;
	}
	

	
	/**
	 * msg must be a String, since it is cast. A new sender replaces the default one and adds the
	 * school ID. receivers is built from a one-item list holding a classRoom receiver whose
	 * classId is receiverId.
	 */
	public static HomeWorkData createHomeWorkData (Object msg, String receiverId, MessageType type, MessageBizType bizType, int view_type,boolean pull) {
		HomeWorkData data = new HomeWorkData();
		String id = WelnotraApplication.generateMessageID(type, bizType);
		data.setMsgID(id);
		data.id = data.getMsgID();
		data.setMessageType(type);
		data.setMessageBizType(bizType);
		data.time = DateTimeHelper.now();
		data.type = type.getSourceNumberPrefix();
		data.contentClient.textContent = (String) msg;
		data.contentClient.textType = ContentType.text.getCode();
		data.status = "发送中";
		MessageUser sender = new MessageUser();
		sender.userId = WelnotraApplication.getUsersConfig().userId;
		sender.userNick = WelnotraApplication.getUsersConfig().userNick;
		
		sender.schoolId = WelnotraApplication.getUsersConfig().getSchoolId();
		data.sender = sender;
		
		ArrayList<MessageUser> list = new ArrayList<MessageUser>();
		MessageUser receiver = new MessageUser();
		receiver.receiverType = ReceiverType.classRoom.getType();
		receiver.classId = receiverId;
		list.add(receiver);
		data.receivers = data.convertReceives(list);
		return data;
	}
	
	
	
	
	
	
	/**
	 * Builds a titled group notice with no receiver and business operation "sendGroupMessage",
	 * using the group-with-title-no-picture text type.
	 */
	public static NoticeData createNoticeData(String msg, String title) {
		NoticeData chatData = new NoticeData();
		
		chatData.sender.userId = WelnotraApplication.getUsersConfig().userId;
		chatData.time = DateTimeHelper.now();

		chatData.sender.userNick = WelnotraApplication.getUsersConfig().userNick;
		chatData.setContent(msg, TextType.getGroupWidthTitleNoPic(), false);
		chatData.status = "发送中";
		chatData.noticeTitle = title;
		chatData.type = MessageType.notice.getSourceNumberPrefix();
		chatData.setMessageType(MessageType.notice);
		chatData.setMessageBizType(MessageBizType.message);
		chatData.setBizOperate("sendGroupMessage");
		chatData.id = WelnotraApplication.generateMessageID(MessageType.notice, MessageBizType.message);
		return chatData;
	}
	
	/**
	 * Builds a noticeResponse addressed to one user by userId; the generated ID is stored in both
	 * id and msgID.
	 */
	public static NoticeData createNoticeReplyData(String text, String title, String receiver) {
		NoticeData chatData = new NoticeData();
		chatData.sender.userId = WelnotraApplication.getUsersConfig().userId;
		chatData.time = DateTimeHelper.now();
		chatData.noticeTitle = title;
		chatData.sender.userNick = WelnotraApplication.getUsersConfig().userNick;
		chatData.setContent(text, TextType.getGroupWidthTitleNoPic(), false);
		chatData.status = "发送中";
		chatData.receiver.userId = receiver;
		chatData.type = MessageType.noticeResponse.getSourceNumberPrefix();
		chatData.id = WelnotraApplication.generateMessageID(MessageType.noticeResponse, MessageBizType.message);
		chatData.setServicetype("message");
		chatData.setMsgID(chatData.id);
		return chatData;
	}

	/**
	 * If sending throws, the stored message is marked "发送失败" under the key "chat_" + current
	 * target ID + "_TO_" + receiver userId, and then the exception is rethrown. Example: target
	 * "u1" and receiver "u2" give "chat_u1_TO_u2".
	 */
	public static void sendChat(XmppConnectionAdapter xmppConnectionAdapter, ChatData chatData) throws XMPPException {
		try
		{
			WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().sendMessageToServer(xmppConnectionAdapter, chatData);
		}
		catch (Exception e)//发送异常时存数据库状态
		{
			String targetKey = "chat_" + WelnotraApplication.getTargetId() + "_TO_" + chatData.receiver.userId;
			ContentValues values = new ContentValues();
			values.put("msg_status", "发送失败");
			WelnotraApplication.mCacheData.getmWelnotraSessionDao().updateStatus(chatData.id, values, targetKey);
			// Java's precise rethrow lets this satisfy the throws clause, since only XMPPException
			// or unchecked exceptions can reach here.
			throw e;
		}
	}

	/**
	 * Marks a chat as failed, using the same key as sendChat, without trying to send it.
	 */
	public static void doSendMsgFail(ChatData chatData) {
		ContentValues values = new ContentValues();
		values.put("msg_status", "发送失败");
		String targetId = chatData.receiver.userId;
		String targetKey = "chat_" + WelnotraApplication.getTargetId() + "_TO_" + targetId;
		WelnotraApplication.mCacheData.getmWelnotraSessionDao().updateStatus(chatData.id, values, targetKey);
	}

	/**
	 * Passes the data straight to the message center. Unlike sendChat, a failure is not recorded
	 * and simply propagates; the two notice senders below work the same way.
	 */
	public static void sendHomeWork(
			XmppConnectionAdapter xmppConnectionAdapter, String userId,String targetId, ChatData sessionMsgData)
			throws XMPPException {
		WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().sendMessageToServer(xmppConnectionAdapter, sessionMsgData);
	}
	
	public static void sendNotices(XmppConnectionAdapter xmppConnectionAdapter, List<ContactViewData> receivers,
			String targetId, NoticeData sessionMsgData) throws XMPPException {
		WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().sendMessageToServer(xmppConnectionAdapter, sessionMsgData);
	}
	
	public static void sendNoticesReply(XmppConnectionAdapter xmppConnectionAdapter, String targetId,NoticeHandleData sessionMsgData)
			throws XMPPException {
		WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().sendMessageToServer(xmppConnectionAdapter, sessionMsgData);
	}
	
	/**
	 * Sends the receipt built by createReadedState through the message center; chatReadedState is
	 * the raw-Message alternative.
	 */
	public static void doSendReadedState(ChatData chatData, XmppConnectionAdapter xmppConnectionAdapter) throws XMPPException {
		ChatHandleData data = createReadedState(chatData);
		WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().sendMessageToServer(xmppConnectionAdapter, data);
	}

	/**
	 * Swaps the sender and receiver user IDs and keeps the original ID as both msgID and id.
	 * contentClient is the same object as the chat's, so a change to one shows in the other.
	 */
	public static ChatHandleData createReadedState(ChatData chatData) {
		ChatHandleData data = new ChatHandleData();
		data.setMsgID(chatData.id);
		data.sender.userId = chatData.receiver.userId;
		data.receiver.userId = chatData.sender.userId;
		data.contentClient = chatData.contentClient;
		data.status = "receiverRead";
		data.type = MessageType.ptp.getSourceNumberPrefix();
		data.id = chatData.id;
		data.time = DateTimeHelper.now();
		return data;
		
	}

	/**
	 * Reads a picture payload like the one creatMsgStr builds into "URL", "photoWidth" and
	 * "photoHeight"; the argument must be JSON text. The first missing key stops reading, so
	 * {"photoURL":"p.jpg"} gives a map with only "URL", as does any creatMsgStr payload built with
	 * zero sizes. Invalid JSON gives an empty map.
	 */
	public static HashMap<String, Object> getUrlFormCharPicText(String url) {
		JSONObject jsonData;
		HashMap<String, Object> urlAndSize = new HashMap<String, Object>();
		try {
			jsonData = new JSONObject(url);
			urlAndSize.put("URL", jsonData.getString("photoURL").toString());

			urlAndSize.put("photoWidth", jsonData.getInt("photoWidth"));
			urlAndSize.put("photoHeight", jsonData.getInt("photoHeight"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return urlAndSize;
	}

	/**
	 * Sets unread_num to 0 for the session with this target ID and type, and returns the DAO's
	 * result.
	 */
	public static final int removeUnreadTag(String sessionTargetId, String type) {
		ContentValues values = new ContentValues();
		values.put("unread_num", 0);
		return WelnotraApplication.mCacheData.getSessionManagerDao().updateStatusByTarget(sessionTargetId, type, values);
	}
}
