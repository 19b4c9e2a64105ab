/*
 * Handles a create-group notice, ignoring it when the current user is the group's creator.
 * Otherwise a chat session is created from the notice's group info in mode 1, and the creator and
 * members are added to contacts; the outcome is only logged.
 */
package com.welnotra.service.business;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.groupchat.CreateGroupChatData;
import com.welnotra.service.business.module.GroupChatBusinessModule;

public class BusinessWorkerManager$CreateGroupChatHandleBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;
    private GroupChatBusinessModule groupChatModule = new GroupChatBusinessModule();

    public BusinessWorkerManager$CreateGroupChatHandleBusinessWorker(
            BusinessWorkerManager manager) {
        super("createGroup");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        CreateGroupChatData createGroupChatData = (CreateGroupChatData) data;
        String userId = WelnotraApplication.getUsersConfig().userId;
        if ((createGroupChatData.groupInfo.createUser.userId)
                .equals(userId))
            return;
        // Unlike the add-member and chat workers, no server fetch is made, because the notice
        // already holds the group info. No broadcast follows, so open screens are not refreshed
        // here.
        SessionManagerData sessionManagerData = this.groupChatModule
                .creatChatGroupSession(createGroupChatData, 1);
        int num = this.groupChatModule
                .addGroupChatMemberToContacts(
                        createGroupChatData.groupInfo.createUser.userId,
                        createGroupChatData.groupInfo.groupUsers);
        Log.d("BusinessWorkerManager",
                "接收到创建聊天室请求，创建聊天室"
                        + ((sessionManagerData == null) ? "失败" : "成功") + ",增加"
                        + num + "个新成员到通讯录中");
    }
}
