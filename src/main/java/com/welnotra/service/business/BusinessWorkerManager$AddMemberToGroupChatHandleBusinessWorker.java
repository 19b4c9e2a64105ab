/*
 * Applies an add-member-to-group-chat notice, ignoring it when the current user created the group.
 * If no local session exists for the group, its details are fetched from the server with a
 * blocking call, and a session and contacts are built from them. Otherwise the member table is
 * made sure to exist, and the notice's members are added to it and to contacts. In the foreground
 * two broadcasts then let the open chat screens refresh.
 */
package com.welnotra.service.business;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.groupchat.AddUserToGroupChatData;
import com.welnotra.data.groupchat.CreateGroupChatData;
import com.welnotra.data.groupchat.GetGroupInfoById;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.db.dao.GroupChatDao;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.service.business.module.GroupChatBusinessModule;

import java.util.List;

public class BusinessWorkerManager$AddMemberToGroupChatHandleBusinessWorker extends
		BaseBusinessWorker {
	final BusinessWorkerManager manager;

	private boolean busy = false;

	private GroupChatBusinessModule groupChatModule = new GroupChatBusinessModule();

	private GetGroupInfoById groupInfo = null;

	private Object lock = new Object();

	public BusinessWorkerManager$AddMemberToGroupChatHandleBusinessWorker(
			BusinessWorkerManager manager) {
		super("addUserToGroup");
		this.manager = manager;
	}

	@Override
	public void doBusiness(BaseData data) {
		AddUserToGroupChatData addUserData = (AddUserToGroupChatData) data;
		String userId = WelnotraApplication.getUsersConfig().userId;
		SessionManagerData sessionManagerData = null;
		if ((addUserData.groupInfo.createUser.userId)
				.equals(userId))
			return;
		// Concatenating with an empty string gives the text form used as the session key and
		// inside the member table name.
		String groupId = addUserData.groupInfo.groupId + "";
		List<MessageUser> memberInfos = addUserData.groupInfo.groupUsers;
		sessionManagerData = WelnotraApplication.mCacheData
				.getSessionManagerDao().fetchsessionOrNotice(groupId);

		if (sessionManagerData == null) {
			// If the blocking fetch yields nothing, the notice is dropped after logging, and no
			// session, contact or broadcast is created.
			GetGroupInfoById groupInfo = getGroupInfoById(groupId);
			if (groupInfo == null) {
				Log.d("BusinessWorkerManager", "获取不到群" + groupId + "信息");
				return;
			}
			CreateGroupChatData createGroupChatData = new CreateGroupChatData();
			createGroupChatData.groupInfo = groupInfo.groupInfo;
			// This worker passes mode 1, as the create-group worker does, while the chat worker
			// passes 0.
			sessionManagerData = groupChatModule.creatChatGroupSession(
					createGroupChatData, 1);
			int num = groupChatModule
					.addGroupChatMemberToContacts(
							createGroupChatData.groupInfo.createUser.userId,
							createGroupChatData.groupInfo.groupUsers);
			Log.d("BusinessWorkerManager",
					"处理增加群成员请求，创建聊天室"
							+ (sessionManagerData == null ? "失败" : "成功") + ",增加"
							+ num + "个新成员到通讯录中");
		} else {
			// Example: group 42 gives table GroupChatMember_42. The table is created first when
			// missing, so the member insert that follows has a table to write to.
			String gId = "GroupChatMember_" + groupId;
			SQLiteDatabase db = WelnotraApplication.mDb.getDb(true);
			if (!WelnotraApplication.mDb.tabIsExist(gId)) {
				GroupChatDao.creatGroupChatMessageTable(db, gId);
			}
			groupChatModule.addMemberToGroupChatTable(groupId, memberInfos);
			// Unlike the new-session branch, the creator argument here is empty; a returned count
			// of zero or less is logged as a failure.
			int num = groupChatModule.addGroupChatMemberToContacts("",
					addUserData.groupInfo.groupUsers);
			Log.d("BusinessWorkerManager", "接收到添加成员到聊天室请求，添加成员"
					+ ((num <= 0) ? "失败" : "成功"));
		}

		// Broadcasts are sent only in the foreground; in the background the stored data is the
		// only effect.
		if (!WelnotraApplication.getCurrentApplicationMyself().isBackground()) {// 前台
			Intent intent = new Intent(
					"intent_message_group_chat_add_member");
			intent.putExtra("bundle_key_request_data", addUserData);
			manager.application.sendBroadcast(intent);
			Intent newChatDataIntent = new Intent(
					"intent_message_new_create_local_group_chat_data");
			manager.application.sendBroadcast(newChatDataIntent);
		}
	}

	/**
	 * Builds a sysMessage request with biz type groupChat and operation getGroupInfoById that
	 * carries only the group id, sends it to /route/operate and waits. A null reply, or a reply
	 * whose state or error code is error, yields null.
	 */
	public GetGroupInfoById getGroupInfoById(String groupId) {
		GetGroupInfoById groupInfo = new GetGroupInfoById();
		groupInfo.groupInfo.groupId = groupId;
		groupInfo.setBizOperate("getGroupInfoById");
		groupInfo.setBizType("groupChat");
		groupInfo.setMessageType(MessageType.sysMessage);
		groupInfo.setMessageBizType(MessageBizType.sysMessage);
		WebServiceClient webClick = new WebServiceClient();
		webClick.setWebServiceType("/route/operate");
		BaseData data = webClick
				.syncCallService(groupInfo);
		if (data != null) {
			if ("error".equals(data.getState())
					|| "error".equals(data.getErrorCode())) {
				// An error response is logged and treated as no response.
				Log.e("devuser", data.getErrorDesc());
				data = null;
			}
		} else {
			Log.e("devuser", "应答数据为空！");
		}

		// The result is also kept in the groupInfo field, which therefore holds the last fetch, or
		// null after a failed one. The cast assumes the service answers with a GetGroupInfoById.
		this.groupInfo = (GetGroupInfoById) data;
		return this.groupInfo;
	}
}
