/*
 * Fixes the addAttendance operation and attendance bizType; the record fields come from
 * AssessmentOrAttendanceDataViewData.
 */
package com.welnotra.data;

/** The addAttendance request: a student's record of this kind sent to the server. */
public class SendAttendanceData extends AssessmentOrAttendanceDataViewData {
	private static final long serialVersionUID = 1L;

	public SendAttendanceData() {
		setBizOperate("addAttendance");
		setBizType("attendance");
	}
}
