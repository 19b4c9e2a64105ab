/*
 * Follows the same flow as the assessment worker, for attendance. Data without response data is
 * cast to AddAttendance, inserted into the growth-process record table, then announced by a sound
 * in the foreground or by a notification in the background.
 */
package com.welnotra.service.business;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.AddAttendance;
import com.welnotra.data.BaseData;

public class BusinessWorkerManager$AddAttendanceBusinessWorker extends
		BaseBusinessWorker {
	final BusinessWorkerManager manager;

	public BusinessWorkerManager$AddAttendanceBusinessWorker(
			BusinessWorkerManager manager) {
		super("addAttendance");
		this.manager = manager;
	}

	@Override
	public void doBusiness(BaseData data) {
		if (data.getResponseData() == null) {
			if (data == null)
				return;
			AddAttendance attendance = (AddAttendance) data;
			WelnotraApplication.mCacheData.getmWelnotraGrowthProcessRecordDao()
					.insertRecord(attendance);
			if (!WelnotraApplication.getCurrentApplicationMyself()
					.isBackground()) {
				WelnotraApplication.getCurrentApplicationMyself().playSound();
				return;
			}
			// The background notification, whose text is the attendance content, is skipped while
			// pseudo-password mode is on.
			if (!this.manager.isNotPseudoPassword())
				return;
			manager.showNotification(
					WelnotraApplication.APPNAME + "消息",
					attendance.getContent(), 1);
		}
	}
}
