/*
 * Public-field holder: targetType goes out with the request, and defaultSysMessageList stays null
 * until a reply fills it.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ChatData;

import java.util.List;

/** 系统消息 (listSysMessage): the request's target type and the messages the reply lists. */
public class SysMessageData extends BaseData {
	private static final long serialVersionUID = 1L;

	public int targetType;
	public List<ChatData> defaultSysMessageList;
}
