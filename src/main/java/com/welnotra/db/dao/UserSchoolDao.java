/*
 * Tracks which schools a user belongs to in t_user_school_info and turns rows into School objects
 * via schoolMapper. insertSchoolList stores a parent's schools in one transaction, creating the
 * table if needed and skipping any user-school pair that isUserAndSchoolExists already finds.
 * Reads return all rows or those of one userId, and deletes go per user and school or per user.
 */
package com.welnotra.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.School;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.List;

import unnamed.SchoolRowMapper;

/**
 * 联系人用户学校信息数据访问对象
 * @desc 操作-->>"t_user_school_info"表
 *
 */
public class UserSchoolDao {
	
	// 映射用户学校表记录
	private final RowMapper<School> schoolMapper = new SchoolRowMapper(this);
	
	private SQLiteTemplate sqlTemplate;

	public UserSchoolDao(Context context) {
		
		WelnotraDatabase database;

		database = WelnotraDatabase.getInstance(context, WelnotraApplication.getDbName());
		
		this.sqlTemplate = new SQLiteTemplate(database.getSQLiteOpenHelper());
	}
	
	public List<School> fetchSchoolInfos() {
		// 查询学校信息
		List<School> schoolList = null;
		
		String tableName = "t_user_school_info";
		
		// Every row of every user, unfiltered.
		schoolList = this.sqlTemplate.queryForList(this.schoolMapper, tableName, null, null, null, null, null, "", null);
		
		return schoolList;
	}
	
	public List<School> fetchSchoolInfosById(String userId) {
		// 查询学校信息
		List<School> schoolList = null;
		
		String tableName = "t_user_school_info";

		String selection = "userId"
				+ " = ?";
		String[] selectionArgs = { userId };
		
		schoolList = this.sqlTemplate.queryForList(this.schoolMapper, tableName, null, selection, selectionArgs, null, null, "", null);
		
		return schoolList;
	}
	
	/**
     * 向数据库"t_user_school_info"表中批量插入学校信息
     * @param parentId, List<School>
     * @return 插入成功记录条数
     */
    public int insertSchoolList(String parentId, List<School> schoolList) {
		// parentId is written as the userId of each row, so it is also the id to pass to
		// fetchSchoolInfosById and the remove methods. Stored pairs are skipped and rejected
		// inserts are logged; neither is counted. For example, three schools with one already
		// stored give 2 if the other two insert.
		int insertRow = 0;
		
		if (!WelnotraApplication.mDb.tabIsExist("t_user_school_info")) {
			this.sqlTemplate.getDb(true).execSQL(WelnotraContent.UserSchoolTable.getCreateSQL());
		}
		
		SQLiteDatabase db = this.sqlTemplate.getDb(true);

		try {
			db.beginTransaction();
			
			// An empty list yields -1 here, so the loop is skipped and 0 is returned.
			int listSize = schoolList.size() - 1;
			
			for (int index = listSize; index >= 0; index--) {
				School schoolItem = schoolList.get(index);
				
				// 判断记录是否已经存在
				if (isUserAndSchoolExists(parentId, schoolItem.schoolId)) {
					continue;
				}
				
				long rowId = db.insertWithOnConflict("t_user_school_info", null,
						School.makeSchoolValues(parentId, schoolItem),
						SQLiteDatabase.CONFLICT_IGNORE);
				
				if (-1 == rowId) {
					Log.e("UserSchoolDao", "cann't insert the UserSchool : " + schoolItem.schoolId);
					continue;
				}
				// 统计新插入数据条数
				insertRow += 1;
			}
			
			db.setTransactionSuccessful();
			
		} finally {
			db.endTransaction();
		}
		
		return insertRow;
	}
	
	/**
	 * 判断指定信息是否存在
	 * @param userId, schoolId
	 * @return 如果记录存在返回true，否则返回false。
	 */
	public boolean isUserAndSchoolExists(String userId, String schoolId) {
		boolean isExist = false;
		
		// A missing table means no pair can exist, so false is returned without querying.
		if (false == WelnotraApplication.mDb.tabIsExist("t_user_school_info")) {
			return isExist;
		}
 
		StringBuilder sql = new StringBuilder();
		
		sql.append("SELECT COUNT(*) FROM ")
		   .append("t_user_school_info")
		   .append(" WHERE ")
		   .append("userId")
		   .append(" =? AND ")
		   .append("schoolId")
		   .append(" =?");
		
		isExist = this.sqlTemplate.isExistsBySQL(sql.toString(), new String[] {userId, schoolId});
		
		return isExist;
	}
	
	/**
	 * Deletes just this school's row for the user; removeUserById clears all of the user's
	 * schools. Each returns the number of rows removed.
	 */
	public int removeUser(String userId, String schoolId) {
		int removeRow = 0;
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_user_school_info",
				("userId"
						+ " =? "
						+ "AND "
						+ "schoolId"
						+ " =?").toString(),
				new String[] {userId, schoolId});
		
		return removeRow;
	}

	public int removeUserById(String userId) {
		int removeRow = 0;
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_user_school_info",
				("userId"
						+ " =?").toString(),
				new String[] {userId});
		
		return removeRow;
	}

}
