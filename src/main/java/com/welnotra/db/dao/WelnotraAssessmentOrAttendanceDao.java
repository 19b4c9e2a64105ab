/*
 * Reads and writes per-student attendance and assessment marks in SQLite tables whose name the
 * caller supplies, one table per subject group, with a subjects column telling rows apart inside
 * it. Every method works through one SQLiteTemplate built on the app database's open helper.
 * insertAssessment creates the named table on first use and then updates or inserts the student's
 * row. The query methods join t_contact against that table to list or count students. Table names
 * go through quoteIdentifier and string values through DatabaseUtils.sqlEscapeString before being
 * spliced into SQL text.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.AssessmentOrAttendanceDataViewData;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.List;

import unnamed.AssessmentDataRowMapper;

public class WelnotraAssessmentOrAttendanceDao {
	private Context context = null;
	private SQLiteTemplate sqlTemplate;
	private static final RowMapper<AssessmentOrAttendanceDataViewData> assessmentRowMapper = new AssessmentDataRowMapper();

	public WelnotraAssessmentOrAttendanceDao(Context context) {
		this.context = context;
		// The template wraps the open helper that WelnotraDatabase.getInstance returns for the
		// database named by WelnotraApplication.getDbName.
		this.sqlTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(
				this.context, WelnotraApplication.getDbName())
				.getSQLiteOpenHelper());

	}
	/**
	 * makeAssessmentValues turns the data and type into a row for the named table.
	 * SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
	 */
	private long insertAssessmentOrAttendance(String subjects,
			AssessmentOrAttendanceDataViewData attendanceDataViewData, int type) {
		SQLiteDatabase db = sqlTemplate.getDb(true);
		ContentValues values = AssessmentOrAttendanceDataViewData
				.makeAssessmentValues(attendanceDataViewData, type);
		return db.insert(subjects, null, values);
	}

	/**
	 * The name is wrapped in double quotes and any embedded quote is doubled, so it is read as a
	 * single identifier; for example, my"tab becomes "my""tab".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	
	/*
	 * 统计该科目考勤类型不为 '1' 且不为空的人数
	 */
	public int getAbsentPersonNum(String subjects , String className , String tag){
		// tag is escaped into a quoted literal by sqlEscapeString. In SQLite, "is not '1'" is also
		// true for NULL, so the separate not-null test is what drops empty marks. The int comes
		// from sqlTemplate.getSumConsByGroupNO applied to this query.
		StringBuilder classExistsSB = new StringBuilder();
		classExistsSB.append("select * from ").append(quoteIdentifier(subjects)).append("  where subjects =")
		.append(DatabaseUtils.sqlEscapeString(tag)).append(" AND attendance_type is not  '1'  AND attendance_type is not null ");
		
		return sqlTemplate.getSumConsByGroupNO(classExistsSB.toString());
	}
	/*
	 * 根据班级ID获取该班级评测
	 */
	public List<AssessmentOrAttendanceDataViewData> getAttendancesByClassIDAndSubject(
			String tablename, String classId, String subject) {
		StringBuilder classExistsSB = new StringBuilder();
		// The LEFT JOIN keeps every contact of type '3' in the class. A student with no row for
		// the subject still appears, with the b.* columns null.
		classExistsSB.append("select a.contact_name, a.contact_id , a.contact_avatar , a.class_id ,b.subjects,  ").
		append(" b.attendance_type ,b.assessment_type ").
		append(" from t_contact a LEFT JOIN  ").
		append("(select * from ").append(quoteIdentifier(tablename)).append("  where subjects =")
		.append(DatabaseUtils.sqlEscapeString(subject)).append(" )").
		append(" b on  a.contact_id=b.student_id").
		append(" where a.class_id= ").append(DatabaseUtils.sqlEscapeString(classId)).append(" and a.contact_type = '3'");
		
		return sqlTemplate.queryForListBySql(classExistsSB.toString(), assessmentRowMapper, null);
	}

	/*
	 * 统计未评定的人数
	 */
	public int getUnevaluaterNum(String tablename, String classId, String subject){
		StringBuilder classExistsSB = new StringBuilder();
				
		StringBuilder subSB = new StringBuilder();
		// Inside the join, only rows for this subject that already have an assessment_type count
		// as a match. The class is matched through a.class_name using the classId argument.
		subSB.append("select a.contact_name, a.contact_id , a.contact_avatar , a.class_name ,b.subjects,  ").
		append(" b.attendance_type ,b.assessment_type ").
		append(" from t_contact a LEFT JOIN  ").
		append("(select * from ").append(quoteIdentifier(tablename)).append("  where subjects =")
		.append(DatabaseUtils.sqlEscapeString(subject)).append(" AND assessment_type is not null  ").append(" ) b on  a.contact_id=b.student_id").
		append(" where a.class_name= ").append(DatabaseUtils.sqlEscapeString(classId)).append(" and a.contact_type = '3'");
		// Wrapping the join and keeping rows whose t.subjects is null leaves only the students who
		// have no assessed row for the subject.
		classExistsSB.append("select * from ").
		append("( ").append(subSB).append(" ) t where t.subjects is null  ");
		return sqlTemplate.getSumConsByGroupNO(classExistsSB.toString());
	}
	/**
	 * Creates the table if needed, then updates the row matching student_id = contactId and
	 * subjects = tag if one exists, or inserts a new row otherwise. The result is whatever the
	 * update or insert returns.
	 */
	public long insertAssessment(String subjects, String contactId,
			String tag, AssessmentOrAttendanceDataViewData attendanceDataViewData, int type) {
		long num;
		boolean isTabExist = WelnotraApplication.mDb
				.tabIsExist(subjects);
		if (!isTabExist) {
			SQLiteDatabase db = sqlTemplate.getDb(true);
			String sql = WelnotraContent.AssessmentInfor.getCreateSQL(subjects);
			db.execSQL(sql);
		}
		StringBuilder classExistsSB = new StringBuilder();
		classExistsSB.append("SELECT COUNT(*) FROM ")
				.append(quoteIdentifier(subjects))
				.append(" WHERE ")
				.append("student_id")
				.append(" =? AND ")
				.append("subjects")
				.append(" =? ");
		// The parameterized COUNT(*) query is handed to isExistsBySQL to decide between the update
		// path and the insert path.
		if (sqlTemplate.isExistsBySQL(classExistsSB.toString(), new String[] {
				contactId, tag })) {
			ContentValues values = new ContentValues();
			// Type 1 writes only assessment_type and type 0 writes only attendance_type. Any other
			// type adds no column to values.
			if(1==type)
				values.put("assessment_type",attendanceDataViewData.getAssessmentType() );
			else {
				if(0== type)
					values.put("attendance_type",attendanceDataViewData.getAttendanceType() );
			}
			num = sqlTemplate.updateByTwoColumns(
					"student_id",
					"subjects",
					subjects, contactId, tag, values);
		} else {
			num = insertAssessmentOrAttendance(subjects,
					attendanceDataViewData, type);
		}
		return num;
	}
}
