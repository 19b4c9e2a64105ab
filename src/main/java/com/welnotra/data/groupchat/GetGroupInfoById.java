/*
 * groupInfo starts empty, so its groupId can be set at once; having no constructor, the class sets
 * no biz fields itself.
 */
package com.welnotra.data.groupchat;

import com.welnotra.data.BaseData;

/** 根据id获取群组信息 (getGroupInfoById): asks by groupInfo.groupId, the reply fills groupInfo. */
public class GetGroupInfoById extends BaseData {
	private static final long serialVersionUID = 1L;

	public GroupInfoData groupInfo = new GroupInfoData();
}
