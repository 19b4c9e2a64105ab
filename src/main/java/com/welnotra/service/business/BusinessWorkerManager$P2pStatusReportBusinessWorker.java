/*
 * Applies status reports for point-to-point messages. A report with an empty message id, or with
 * any status other than StatusType.R, is ignored. Otherwise the message's stored status is set in
 * the session built from the sender, and the report is broadcast with the intent.
 */
package com.welnotra.service.business;

import android.content.Intent;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.P2pStatusReport;
import com.welnotra.data.chat.StatusType;

public class BusinessWorkerManager$P2pStatusReportBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$P2pStatusReportBusinessWorker(
            BusinessWorkerManager manager) {
        super("p2pStatusReport");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        P2pStatusReport statusReport = (P2pStatusReport) data;
        if ((statusReport.getMsgId().length() <= 0)
                || (!statusReport.getStatus().equals(
                        StatusType.R.getStatus())))
            return;
        // A failed update is only logged; the broadcast below still goes out.
        try {
            // createSessionId derives the key from the sender in the same way the point-to-point
            // save path does for incoming messages.
            String sessionId = WelnotraApplication
                    .createSessionId(statusReport.sender);
            this.manager.sendChatModule.updateMsgState(
                    statusReport.getMsgId(),
                    statusReport.getStatus(), sessionId);
        } catch (Exception e) {
            Log.e("BusinessWorkerManager", "更新消息状态失败");
            e.printStackTrace();
        }
        Intent reportIntent = new Intent("intent_message_p2p_status_report");
        reportIntent.putExtra("bundle_key_request_data",
                statusReport);
        this.manager.application.sendBroadcast(reportIntent);
    }
}
