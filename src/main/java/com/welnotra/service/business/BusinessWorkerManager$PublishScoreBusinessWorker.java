/*
 * Stores a published score in the growth-process record table. It alerts by notification in the
 * background, unless in pseudo-password mode, or by a sound in the foreground. It then broadcasts
 * the record with the action addAssessment in either state.
 */
package com.welnotra.service.business;

import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.GrowthProcessData;

public class BusinessWorkerManager$PublishScoreBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    @Override
    public void doBusiness(BaseData data) {

        GrowthProcessData growthProcessData = (GrowthProcessData) data;
        WelnotraApplication.mCacheData.getmWelnotraGrowthProcessRecordDao()
                .insertRecord(growthProcessData);
        if (WelnotraApplication.getCurrentApplicationMyself().isBackground()) {
            if (manager.isNotPseudoPassword()) {
                String content = growthProcessData.getContent();
                manager.showNotification(WelnotraApplication.APPNAME + "消息", content, 1);
            }
        } else {
            WelnotraApplication.getCurrentApplicationMyself().playSound();
        }
        // The action string is the assessment worker's id, so receivers of addAssessment also get
        // scores; it is sent even in the background.
        Intent scoreIntent = new Intent("addAssessment");
        scoreIntent.putExtra("bundle_key_request_data",
                growthProcessData);
        manager.application.sendBroadcast(scoreIntent);

    }

    public BusinessWorkerManager$PublishScoreBusinessWorker(BusinessWorkerManager manager) {
        super("publishScore");
        this.manager = manager;
    }
}
