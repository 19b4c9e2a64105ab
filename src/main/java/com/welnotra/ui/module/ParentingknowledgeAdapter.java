/*
 * Same rows and behaviour as SchoolNoticeAdapter; it only adds a constructor taking the ChatData
 * list.
 */
package com.welnotra.ui.module;

import android.content.Context;

import com.welnotra.datainfo.ChatData;

import java.util.List;

/**
 * 育儿知识列表的适配器：推送消息的显示方式与学校公告相同
 */
public class ParentingknowledgeAdapter extends SchoolNoticeAdapter {

	public ParentingknowledgeAdapter(Context context, List<ChatData> chatList) {
		super(context, chatList);
	}
}
