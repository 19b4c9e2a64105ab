/*
 * Outgoing notice message: the constructor fixes bizOperate, noticeTitle is a public field, and
 * the recipients go in a list that callers fill directly.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ChatData;

import java.util.ArrayList;
import java.util.List;

/** 通知 (sendGroupMessage): a titled notice to the selected contacts, or a reply to one user. */
public class NoticeData extends ChatData {
	private static final long serialVersionUID = 1L;

	public String noticeTitle;
	private List<ContactViewData> selectDatas = new ArrayList<ContactViewData>();

	public NoticeData() {
		setBizOperate("sendGroupMessage");
	}

	/** The contacts the notice goes to. */
	public List<ContactViewData> getSelectDatas() {
		// Returns the list itself, so callers add contacts to it; it is created with the object
		// and no setter replaces it, so it is never null.
		return selectDatas;
	}
}
