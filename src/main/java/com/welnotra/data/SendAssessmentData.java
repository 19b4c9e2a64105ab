/*
 * Fixes the addAssessment operation and assessment bizType; the record fields come from
 * AssessmentOrAttendanceDataViewData.
 */
package com.welnotra.data;

/** The addAssessment request: a student's record of this kind sent to the server. */
public class SendAssessmentData extends AssessmentOrAttendanceDataViewData {
	private static final long serialVersionUID = 1L;

	public SendAssessmentData() {
		setBizOperate("addAssessment");
		setBizType("assessment");
	}
}
