/*
 * Renames a group chat locally. The new title is written to the notice_title column of the session
 * row keyed by the group id. Then, only while the app is in the foreground, the open chat screen
 * receives the change and the message list is told to refresh.
 */
package com.welnotra.service.business;

import android.content.ContentValues;
import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.groupchat.ChangeGroupTitleData;

public class BusinessWorkerManager$ChangeGroupTitleBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$ChangeGroupTitleBusinessWorker(
            BusinessWorkerManager manager) {
        super("changeGroupTitle");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        ChangeGroupTitleData changeGroupTitleData = (ChangeGroupTitleData) data;
        // Concatenation gives the text form of the id, which the session DAO uses as its key.
        String groupId = changeGroupTitleData.groupId + "";
        String title = changeGroupTitleData.title;
        ContentValues values = new ContentValues();
        values.put("notice_title", title);
        WelnotraApplication.mCacheData.getSessionManagerDao()
                .updateStatus(groupId, values);
        // In the background the database update stands alone and no broadcast is sent.
        if (WelnotraApplication.getCurrentApplicationMyself().isBackground()) {
            return;
        }
        Intent titleIntent = new Intent(
                "intent_message_group_chat_edit_titler");
        // The full change record travels with the intent under bundle_key_request_data.
        titleIntent.putExtra("bundle_key_request_data",
                changeGroupTitleData);
        this.manager.application.sendBroadcast(titleIntent);
        Intent refreshIntent = new Intent("RefreshMsgListView");
        this.manager.application.sendBroadcast(refreshIntent);
    }
}
