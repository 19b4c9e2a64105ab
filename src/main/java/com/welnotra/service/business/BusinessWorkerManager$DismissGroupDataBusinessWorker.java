/*
 * Deletes the dismissed group's session unless response data with an error state is attached.
 * Then, only in the foreground, the chat screens get a dismiss broadcast with no extras, and the
 * message list is told to refresh.
 */
package com.welnotra.service.business;

import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.groupchat.DismissGroupData;

public class BusinessWorkerManager$DismissGroupDataBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$DismissGroupDataBusinessWorker(
            BusinessWorkerManager manager) {
        super("dismissGroup");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        DismissGroupData dismissGroupData = (DismissGroupData) data;
        BaseData responseData = dismissGroupData.getResponseData();
        // Missing response data is applied like a successful reply; only an attached error state
        // stops the deletion.
        if ((responseData != null)
                && ("error" .equals(responseData.getState())))
            return;
        WelnotraApplication.mCacheData.getSessionManagerDao()
                .deletesessionOrNotice(dismissGroupData.groupId, true);
        if (WelnotraApplication.getCurrentApplicationMyself().isBackground())
            return;
        Intent dismissIntent = new Intent("intent_message_group_chat_dismiss");
        this.manager.application.sendBroadcast(dismissIntent);
        Intent refreshIntent = new Intent("RefreshMsgListView");
        this.manager.application.sendBroadcast(refreshIntent);
    }
}
