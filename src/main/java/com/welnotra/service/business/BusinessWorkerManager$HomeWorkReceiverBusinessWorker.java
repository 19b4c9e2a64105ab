/*
 * Stores a received homework under the fixed session key HomeWorks with the title 家庭作业, then
 * alerts the user. In the background it posts a "title: content" notification; in the foreground
 * it plays a sound and sends a refresh broadcast. Homework sent by the current user and arriving
 * without response data goes through the manager's saveChatSession instead and raises no alert.
 */
package com.welnotra.service.business;

import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.HomeWorkReceiverData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.db.DBModel;
import com.welnotra.utils.MessageUtils;

public class BusinessWorkerManager$HomeWorkReceiverBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$HomeWorkReceiverBusinessWorker(
            BusinessWorkerManager manager) {
        super("receiverHomeWork");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        HomeWorkReceiverData homeWorkReceiverData = (HomeWorkReceiverData) data;
        // When response data is attached, the sender check is skipped and the data is stored like
        // a received homework.
        if (data.getResponseData() == null) {
            ChatData chatData = (ChatData) data;
            String userId = WelnotraApplication.getUsersConfig().userId;
            if ((chatData.sender.userId).equals(userId)) {
                manager.saveChatSession(chatData);
                return;
            }

        }
        homeWorkReceiverData.title = "家庭作业";
        // Uses addSessionsTarget with the homework's own target in every case, unlike the chat
        // worker, which calls addSessions for the current target.
        DBModel.addSessionsTarget(homeWorkReceiverData,
                "HomeWorks", homeWorkReceiverData.title,
                homeWorkReceiverData
                        .receiver.getTargetId());
        if (WelnotraApplication.getCurrentApplicationMyself().isBackground()) {
            if (manager.isNotPseudoPassword()) {
                // Example: content decoding to "read ch.3" gives the text "家庭作业: read ch.3".
                String text = new StringBuilder(String.valueOf(homeWorkReceiverData.title))
                        .append(": ")
                        .append(MessageUtils.jsonContentToValue(homeWorkReceiverData.contentClient.textContent)).toString();
                manager.showNotification(new StringBuilder(String.valueOf(WelnotraApplication.APPNAME))
                        .append("消息").toString(), text, 1);
            }
        } else {
            WelnotraApplication.getCurrentApplicationMyself().playSound();
            Intent newHomeWorkIntent = new Intent("intent_message_new_create_local_homework_reciver_data");
            manager.application.sendBroadcast(newHomeWorkIntent);
        }
    }
}
