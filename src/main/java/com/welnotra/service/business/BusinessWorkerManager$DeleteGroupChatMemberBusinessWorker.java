/*
 * Handles a quit-group notice unless response data with an error state is attached. If the current
 * user is among the users who left, the group's session is deleted and the chat screens are told
 * at once, even in the background. Otherwise each leaver is removed from the group's member table,
 * when that table exists, and the screens are told only in the foreground.
 */
package com.welnotra.service.business;

import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.datainfo.MessageUser;

import java.util.Iterator;

public class BusinessWorkerManager$DeleteGroupChatMemberBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$DeleteGroupChatMemberBusinessWorker(
            BusinessWorkerManager manager) {
        super("quitGroup");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        QuitGroupData quitGroupData = (QuitGroupData) data;
        BaseData responseData = quitGroupData.getResponseData();
        if ((responseData == null)
                || (!"error".equals(responseData.getState()))) {
            Iterator userIterator = quitGroupData.groupUsers.iterator();
            QuitGroupData.quitUserData quitUser;
            // The endless loop scans the users one by one. A break ends it, and with it the
            // method, once the current user is found or when the member table is missing. The else
            // branch runs once, after the last user, and returns.
            while (true)
                if (userIterator.hasNext()) {
                    quitUser = (QuitGroupData.quitUserData) userIterator
                            .next();
                    // 自己退出群：删除会话
                    if (quitUser.userId.equals(WelnotraApplication
                            .getUsersConfig().userId)) {
                        // Only the session row is removed on this path; the member table is left
                        // as it is, because the scan stops here.
                        WelnotraApplication.mCacheData.getSessionManagerDao()
                                .deletesessionOrNotice(quitGroupData.groupId, true);
                        Intent deleteIntent = new Intent(
                                "intent_message_group_chat_delete_member");
                        deleteIntent.putExtra(
                                "bundle_key_request_data",
                                quitGroupData);
                        this.manager.application.sendBroadcast(deleteIntent);
                        Intent refreshIntent = new Intent("RefreshMsgListView");
                        this.manager.application.sendBroadcast(refreshIntent);
                        break;
                    }
                } else {
                    // Example: group 42 gives table GroupChatMember_42. Without that table there
                    // is nothing to delete, and no broadcast is sent.
                    String tableName = "GroupChatMember_" + quitGroupData.groupId;
                    if (!WelnotraApplication.mDb.tabIsExist(tableName))
                        break;
                    // Every user in the notice is removed by id. The current user cannot be among
                    // them, or the scan would have stopped earlier.
                    Iterator iterator = quitGroupData.groupUsers.iterator();
                    while (iterator.hasNext()) {
                        QuitGroupData.quitUserData user = (QuitGroupData.quitUserData) iterator.next();
                        WelnotraApplication.mCacheData.getmGroupChatDao().deleteChaters(
                                tableName, user.userId);
                    }
                    if (!WelnotraApplication.getCurrentApplicationMyself().isBackground()) {
                        Intent deleteIntent = new Intent("intent_message_group_chat_delete_member");
                        deleteIntent.putExtra("bundle_key_request_data",
                                quitGroupData);
                        this.manager.application.sendBroadcast(deleteIntent);
                        Intent refreshIntent = new Intent("RefreshMsgListView");
                        (this.manager.application).sendBroadcast(refreshIntent);
                    }
                    return;
                }
        }
    }
}
