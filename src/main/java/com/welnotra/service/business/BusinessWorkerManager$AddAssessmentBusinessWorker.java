/*
 * Stores an incoming assessment that has no response data attached in the growth-process record
 * table, then alerts the user: a sound in the foreground, or a notification in the background.
 */
package com.welnotra.service.business;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.AddAssessment;
import com.welnotra.data.BaseData;

public class BusinessWorkerManager$AddAssessmentBusinessWorker extends BaseBusinessWorker {
	final BusinessWorkerManager manager;

	public BusinessWorkerManager$AddAssessmentBusinessWorker(
			BusinessWorkerManager manager) {
		super("addAssessment");
		this.manager = manager;
	}

	@Override
	public void doBusiness(BaseData data) {
		if (data.getResponseData() == null) {
			if (data == null)
				return;
			AddAssessment assessment = (AddAssessment) data;
			WelnotraApplication.mCacheData.getmWelnotraGrowthProcessRecordDao()
					.insertRecord(assessment);
			if (!WelnotraApplication.getCurrentApplicationMyself()
					.isBackground()) {
				WelnotraApplication.getCurrentApplicationMyself().playSound();
				return;
			}
			// In the background a notification is posted only when pseudo-password mode is off;
			// otherwise the record is saved without any alert.
			if (!this.manager.isNotPseudoPassword())
				return;
			manager.showNotification(
					WelnotraApplication.APPNAME + "消息",
					assessment.getContent(), 1);
		}
	}
}
