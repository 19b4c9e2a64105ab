/*
 * Chat message payload. The constructor sets this class's chat biz constants, marks the message as
 * MessageType.ptp and sets its business type to MessageBizType.message. The chat content fields
 * come from ChatData.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ChatData;

import java.io.Serializable;

/**
 * 发送消息推送数据类
 *
 */
public class ChatHandleData extends ChatData implements Serializable {
	private static final long serialVersionUID = -4092051585651578656L;
	public static final String BIZ_TYPE = "chat";
	public static final String BIZ_OPERATER = "chatMessageHandler";

	public ChatHandleData() {
		this.setBizOperate(BIZ_OPERATER);
		this.setBizType(BIZ_TYPE);
		this.setMessageType(MessageType.ptp);
		this.setMessageBizType(MessageBizType.message);
	}


}
