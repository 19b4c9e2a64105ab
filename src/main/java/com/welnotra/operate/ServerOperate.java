/*
 * Sends a service request to the server as an XMPP chat message. Its service type and business
 * type are looked up by service name in two lazily built maps.
 */
package com.welnotra.operate;

import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.service.XmppConnectionAdapter;

import java.util.HashMap;

public class ServerOperate {
	/**
	 * 服务名字到服务类型的映射
	 */
	public static HashMap<String, String> serviceTypes = null;
	public static HashMap<String, String> bizTypes = null;
	/**
	 * The map is built on first use and maps only "updateUser" to "user", so any other name gives
	 * null.
	 */
	private static String getServiceType(String serviceName) {
		if (serviceTypes == null) {
			serviceTypes = new HashMap<String, String>();
			serviceTypes.put("updateUser", "user");
		}
		
		return (serviceTypes.get(serviceName));
	}

	private static String getBizType(String serviceName) {
		if (bizTypes == null) {
			bizTypes = new HashMap<String, String>();
			bizTypes.put("updateUser", "user");
		}
		
		return (bizTypes.get(serviceName));
	}

	public static void serverTalk(
			XmppConnectionAdapter xmppConnectionAdapter,
			String fromUsername,
			String toJID,
			String text,
			String serviceName,
			String contentType) {
		Message msg = new Message("10000@im.example/android", Message.Type.chat);
		msg.setMsgID(WelnotraApplication.generateMessageID(MessageType.systemPush, MessageBizType.message));
		msg.setFrom(fromUsername);
		msg.setLinktype("p2s");
		msg.setPriority("3");
		
		// An unmapped service name leaves both types null on the message.
		msg.setServicetype(getServiceType(serviceName));
		msg.setBiztype(getBizType(serviceName));
		msg.setBizoperate(serviceName);
		msg.setContenttype(contentType);
		// Set to "false" here, whereas the chat read receipt sends "true".
		msg.setWhethersend("false");
		msg.setOfflinecontent("");
		msg.setMsgBody(text);
		
		xmppConnectionAdapter.sendMsg(msg);
	}
	
}
