/*
 * Converts one row of an assessment or attendance query into an
 * AssessmentOrAttendanceDataViewData. mapRow, the RowMapper entry point, hands the cursor straight
 * to readAssessmentData.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.data.AssessmentOrAttendanceDataViewData;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class AssessmentDataRowMapper implements RowMapper{

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readAssessmentData(cursor,rowNum);
	}
	
	public AssessmentDataRowMapper(){}
	
	/**
	 * Reads the row the cursor is already on and never moves the cursor. Every column is looked up
	 * by name, so the query must select all six. The contact columns fill the student id, name and
	 * avatar fields, and a NULL type column reads as 0.
	 */
	public AssessmentOrAttendanceDataViewData readAssessmentData(Cursor cursor,int rowNum){
		AssessmentOrAttendanceDataViewData assessmentData = new AssessmentOrAttendanceDataViewData();
		
		int attendanceType = cursor.getInt(cursor.getColumnIndex("attendance_type"));
		assessmentData.setAttendanceType(attendanceType);
		int assessmentType = cursor.getInt(cursor.getColumnIndex("assessment_type"));
		assessmentData.setAssessmentType(assessmentType);
		String contactID = cursor.getString(cursor.getColumnIndex("contact_id"));
		assessmentData.setStudentID(contactID);
		String contactName = cursor.getString(cursor.getColumnIndex("contact_name"));
		assessmentData.setStudentName(contactName);
		String subjects = cursor.getString(cursor.getColumnIndex("subjects"));
		assessmentData.setSubjects(subjects);
		String iconURL = cursor.getString(cursor.getColumnIndex("contact_avatar"));
		assessmentData.setStudentAvatar(iconURL);
		
		return assessmentData;
	}
}
