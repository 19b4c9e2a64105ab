/*
 * Keeps the t_class_info table, which links users to schools and classes, and the t_course table
 * in SQLite. All access goes through one SQLiteTemplate on the app database. The fetch methods
 * filter by class, school, user, grade or class_type. Rows whose contact_id is the literal
 * "all_grade_info" are excluded by the fetch-by-class-id queries. The bulk inserts create
 * t_class_info when it is missing, skip triples that isUserExists already finds, and run inside
 * one transaction, so a failure partway leaves no partial batch.
 */
package com.welnotra.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.Course;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.db.WelnotraContent.ClassInfoTable;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ClassGradeRowMapper;
import unnamed.ClassInfoRowMapper;
import unnamed.CourseRowMapper;

public class WelnotraClassDao {
	private Context context = null;
	private SQLiteTemplate sqlTemplate;
	private static final RowMapper<ClassInfo> classInfoRowMapper = new ClassInfoRowMapper();
	private static final RowMapper<Integer> gradeRowMapper = new ClassGradeRowMapper();
	private static final RowMapper<Course> courseRowMapper = new CourseRowMapper();

	public WelnotraClassDao(Context context) {
		this.context = context;
		this.sqlTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(
				this.context, WelnotraApplication.getDbName())
				.getSQLiteOpenHelper());
	}

	/*
	 * 从班级中删除成员
	 */
	public int deleteClassUser(String classId, String userId) {
		// Returns the number of rows deleted, which is 0 when no row matches both ids.
		SQLiteDatabase db = sqlTemplate.getDb(true);
		int delete = db.delete(
				"t_class_info",
				"class_id =? and contact_id =?", new String[] { classId, userId });
		return delete;
	}

	/**
	 * 获取班主任或代课老师的班级列表信息
	 */
	public List<ClassInfo> feichClassListForHeadOrSubstitute(String userId,
			String schoolid) {
		int headTeacher = UserRole.headTeacher.getCode();
		int substitute = UserRole.substituteTeacher.getCode();
		String selection = "contact_id =? and school_id =? ";
		// The arguments are ordered to match the final selection once the class_type clause is put
		// in front: the two role codes first, then userId and schoolid.
		String[] selectionArgs = new String[] {
				headTeacher + "",
				substitute + "",
				userId, schoolid };
		selection = "(class_type =? or class_type =?) and " + selection;
		List<ClassInfo> classInfos = sqlTemplate.queryForList(classInfoRowMapper,
						"t_class_info", null,
						selection, selectionArgs, null, null,
				"", null);
		return classInfos;
	}

	/**
	 * 按年级获取班级列表
	 */
	public List<ClassInfo> fetchClassInfByGrade(int grade) {
		// Grades are bound as their decimal string, e.g. 3 becomes "3".
		String selection = "calss_grade = ?";
		String[] selectionArgs = { String.valueOf(grade) };
		return sqlTemplate.queryForList(classInfoRowMapper,
				"t_class_info", null, selection,
				selectionArgs, null, null, "", null);
	}

	/**
	 * 获取班级对象
	 */
	public ClassInfo fetchClassInfosByID(String classId) {
		// Excludes the "all_grade_info" placeholder rows that share the class id. A limit of "1"
		// asks for only the first matching row.
		String selection = "class_id =? AND contact_id !=? ";
		String[] selectionArgs = { classId,
				"all_grade_info" };
		return sqlTemplate.queryForObject(classInfoRowMapper,
				"t_class_info", null, selection,
				selectionArgs, null, null, "", "1");
	}

	public List<ClassInfo> fetchClassInfosForSchoolAdministrator(String schoolId,
			String userId) {
		String selection = "school_id =? and contact_id =? ";
		String[] selectionArgs = new String[] { schoolId, userId };
		return sqlTemplate.queryForList(classInfoRowMapper,
				"t_class_info", null, selection,
				selectionArgs, null, null, "", null);
	}

	public List<ClassInfo> fetchClassesByID(String classId) {
		String selection = "class_id =? AND contact_id !=? ";
		String[] selectionArgs = { classId,
				"all_grade_info" };
		return sqlTemplate.queryForList(classInfoRowMapper,
				"t_class_info", null, selection,
				selectionArgs, null, null, "", null);
	}

	/**
	 * 获取学校班级信息
	 */
	public List<ClassInfo> fetchClassesByUserIdAndSchoolId(String userId,
			String schoolId) {

		String selection = "contact_id = ? and school_id = ?";
		String[] selectionArgs = new String[] { userId, schoolId };

		return sqlTemplate.queryForList(classInfoRowMapper,
				"t_class_info", null, selection,
				selectionArgs, null, null, "", null);
	}

	/**
	 * 获取班级年级信息
	 */
	public List<Integer> fetchSchoolGrade(String schoolID, String useID) {
		StringBuilder classExistsSB = new StringBuilder();
		// Lists the distinct grade values linked to this school and user, in ascending order.
		classExistsSB
				.append("SELECT distinct ")
				.append("calss_grade")
				.append(" from ")
				.append("t_class_info")
				.append(" WHERE ")
				.append("school_id")
				.append(" =? AND ")
				.append("contact_id")
				.append(" =? ").append(" ORDER BY ")
				.append("calss_grade");

		return sqlTemplate.queryForListBySql(classExistsSB.toString(),
				gradeRowMapper, new String[] { schoolID, useID });
	}

	/**
	 * 根据班级ID和用户ID获取学校ID
	 */
	public String fetchSchoolId(String classId, String userId) {
		String selection = "class_id =? AND contact_id =? ";
		String[] selectionArgs = new String[] { classId, userId };
		// Reads schoolId from the first row that links the class to the user.
		ClassInfo classInfos = sqlTemplate.queryForObject(classInfoRowMapper,
				"t_class_info", null, selection,
				selectionArgs, null, null, "", "1");
		return classInfos.schoolId;
	}

	public List<ClassInfo> fetchTeacherClassInfos(String schoolid, String userid) {
		String selection = "school_id =? and contact_id =? ";
		int headTeacher = UserRole.headTeacher.getCode();
		int substitute = UserRole.substituteTeacher.getCode();
		selection = "( class_type =? or class_type =? ) and " + selection;

		// Same filter as feichClassListForHeadOrSubstitute, except that school_id comes before
		// contact_id here, so the arguments follow that order.
		String[] selectionArgs = new String[] { headTeacher + "",
				substitute + "", schoolid, userid };

		List<ClassInfo> classInfos = sqlTemplate.queryForList(classInfoRowMapper,
						"t_class_info", null,
						selection, selectionArgs, null, null,
				"", null);
		return classInfos;
	}

	public List<Course> getCourseFromeClassID(String classID) {

		String selection = "class_id=?";
		String[] selectionArgs = new String[] { classID };

		// Returns every t_course row for the class, mapped by courseRowMapper.
		return sqlTemplate.queryForList(courseRowMapper,
				"t_course", null, selection,
				selectionArgs, null, null, "", null);
	}

	public int insertClassList(String schoolId, String uID,
			List<ClassInfo> classInfoList) {
		// The table is created on first use so that the existence checks and inserts below have a
		// table to work on.
		boolean isTabExist = WelnotraApplication.mDb
				.tabIsExist("t_class_info");
		if (!isTabExist) {
			SQLiteDatabase db = sqlTemplate.getDb(true);
			String sql = ClassInfoTable.getCreateSQL();
			db.execSQL(sql);
		}
		int num = 0;
		SQLiteDatabase db = sqlTemplate.getDb(true);
		try {
			long startTime = System.currentTimeMillis();
			// If setTransactionSuccessful is never reached, for example because an exception is
			// thrown, endTransaction in the finally block rolls back every insert in the batch.
			db.beginTransaction();
			// The loop walks from the last element to the first. An empty list skips the loop and
			// returns 0.
			for (int i = classInfoList.size() - 1; i >= 0; i--) {
				ClassInfo classInfo = classInfoList.get(i);
				// A school, user and class triple that is already stored is skipped and not
				// counted.
				if (!isUserExists(schoolId, uID, classInfo.classId)) {
					long rowId = db
							.insertWithOnConflict(
									"t_class_info",
									null,
									ClassInfo.makeClassInfoValues(schoolId,
											uID, classInfo),
									SQLiteDatabase.CONFLICT_IGNORE);
					// With CONFLICT_IGNORE, a constraint conflict yields -1 instead of an
					// exception. Such rows are logged and left out of num.
					if (-1 == rowId) {
						Log.e("WelnotraClassDao",
								"cann't insert the classInfo : "
										+ classInfo.toString());
					} else
						num++;
				}
			}
			db.setTransactionSuccessful();
			Log.e(WelnotraApplication.TESTTAG, "学校列表插入 用时 "
					+ (System.currentTimeMillis() - startTime) + " 毫秒");
		} finally {
			db.endTransaction();
		}
		return num;
	}

	public int insertClassList(HashMap<String, ClassInfo> classInfoMap) {
		boolean isTabExist = WelnotraApplication.mDb
				.tabIsExist("t_class_info");
		if (!isTabExist) {
			SQLiteDatabase db = sqlTemplate.getDb(true);
			String sql = ClassInfoTable.getCreateSQL();
			db.execSQL(sql);
		}
		SQLiteDatabase db = sqlTemplate.getDb(true);
		int num = 0;
		try {
			long startTime = System.currentTimeMillis();
			Log.e(WelnotraApplication.TESTTAG, "老师班级数 "
					+ classInfoMap.size());
			db.beginTransaction();
			Set<Map.Entry<String, ClassInfo>> set = classInfoMap.entrySet();
			// Same insert-unless-present logic as the list overload, except that the school, user
			// and class ids come from the map key and not from the caller.
			for (Iterator<Map.Entry<String, ClassInfo>> it = set.iterator(); it
					.hasNext();) {
				Map.Entry<String, ClassInfo> entry = it.next();
				String key = entry.getKey();

				// 键的格式为 学校ID-用户ID--班级ID
				String schoolId = key.substring(0, key.indexOf("-"));
				String strTempt = key.substring(key.indexOf("-") + 1);
				String uID = strTempt.substring(0, strTempt.indexOf("--"));
				strTempt = strTempt.substring(strTempt.indexOf("--") + 2);
				String classId = strTempt;
				ClassInfo classInfo = entry.getValue();
				// 如果学校列表中不存在相应用户信息，则插入
				if (!isUserExists(schoolId, uID, classId)) {
					long rowId = db
							.insertWithOnConflict(
									"t_class_info",
									null,
									ClassInfo.makeClassInfoValues(schoolId,
											uID, classInfo),
									SQLiteDatabase.CONFLICT_IGNORE);
					if (-1 == rowId) {
						Log.e("WelnotraClassDao",
								"cann't insert the classInfo : " + classId);
					} else
						num++;
				}
			}
			db.setTransactionSuccessful();
			Log.e(WelnotraApplication.TESTTAG, "老师班级插入 用时 "
					+ (System.currentTimeMillis() - startTime) + " 毫秒");
		} finally {
			db.endTransaction();
		}
		return num;
	}

	/**
	 * Unlike the class inserts, this does not create t_course or check for existing rows.
	 * Duplicates are left to CONFLICT_IGNORE, and only inserts that do not return -1 are counted.
	 */
	public int insertCourses(List<Course> courses) {
		int num = 0;
		SQLiteDatabase db = sqlTemplate.getDb(true);
		try {
			db.beginTransaction();
			for (int i = courses.size() - 1; i >= 0; i--) {
				Course courseData = courses.get(i);
				long rowId = db.insertWithOnConflict(
						"t_course",
						null,
						courseData.makeCoursesInfoValues(courseData),
						SQLiteDatabase.CONFLICT_IGNORE);
				if (-1 == rowId) {
					Log.e("WelnotraClassDao",
							"cann't insert the classInfo : "
									+ courseData.toString());
				} else
					num++;
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return num;
	}

	/**
	 * 判断学校、用户、班级是否存在
	 * 
	 * @return true：存在
	 */
	public boolean isUserExists(String schoolId, String uID, String classId) {
		boolean isExists = false;
		// When t_class_info is missing, this answers false without running the query.
		boolean isTabExist = WelnotraApplication.mDb.tabIsExist("t_class_info");
		if (isTabExist) {
			StringBuilder schoolExistsSB = new StringBuilder();
			schoolExistsSB.append("SELECT COUNT(*) FROM ")
					.append("t_class_info").append(" WHERE ")
					.append("school_id")
					.append(" =? and ")
					.append("contact_id").append(" =? and ")
					.append("class_id").append(" =?");
			isExists = sqlTemplate.isExistsBySQL(schoolExistsSB.toString(),
					new String[] { schoolId, uID, classId });
		}
		return isExists;
	}

	public int removeUser(String uID, String schoolId) {
		SQLiteDatabase db = sqlTemplate.getDb(true);
		// Deletes every link for the user within one school and returns the number of rows
		// removed.
		int delete = db
				.delete("t_class_info",
						"contact_id =? AND school_id =?",
						new String[] { uID, schoolId });
		return delete;
	}

	/**
	 * 依据UID删除相关信息
	 */
	public int removeUserById(String uID) {
		SQLiteDatabase db = sqlTemplate.getDb(true);
		// Deletes the user's links across all schools.
		int delete = db.delete("t_class_info",
				"contact_id =?",
				new String[] { uID });
		return delete;
	}

}
