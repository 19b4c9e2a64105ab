/*
 * Reads and writes rows of t_contact_relational, which tie a contact id to a class id with a
 * duty_type and a description, mapped into UserRelationalData by relationalMapper. The lookups
 * return a contact's duty in a class and the contact holding duty_type 0 in a class; the batch
 * insert adds rows in one transaction. No method here creates the table, so it must already exist.
 */
package com.welnotra.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRelationalData;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.List;

import unnamed.UserRelationalRowMapper;

public class UserRelationalDao {
	
	private SQLiteTemplate sqlTemplate;
	
	private static final RowMapper<UserRelationalData> relationalMapper = new UserRelationalRowMapper();
	
	public UserRelationalDao(Context context) {
		WelnotraDatabase database = WelnotraDatabase.getInstance(context, WelnotraApplication.getDbName());
		this.sqlTemplate = new SQLiteTemplate(database.getSQLiteOpenHelper());
	}

	/**
	 * 根据指定联系人id和班级id获取对应职务
	 * @param userID
	 * @param classID
	 * @return duty
	 */
	public int getDutyByUseridAndClassID(String userID, String classID) {
		
		// -1 is returned when the contact has no row in this class.
		int duty = -1;
		
		String tableName = "t_contact_relational";
		
		String[] columns = new String[] { 
				"contact_id",
				"class_id",
				"duty_type",
				"describe",
				};

		String selection = 
				"contact_id" + " = ? "
				+ "and "
				+ "class_id" + " = ? ";
		
		String[] selectionArgs = new String[] { userID, classID };
		
		// Ordered by duty_type, ascending by SQLite's default, so a contact with several duties in
		// one class gets the smallest duty_type value.
		List<UserRelationalData> userRelationalLists = this.sqlTemplate.queryForList(relationalMapper, tableName, columns, selection, selectionArgs, null, null, "duty_type", null);
		
		if (userRelationalLists == null || userRelationalLists.isEmpty() || userRelationalLists.get(0) == null) {
			return duty;
		}
		
		duty = userRelationalLists.get(0).getDutyType();
		
		return duty;
	}

	/**
	 * 根据指定班级id获取该班级的班主任id
	 * @param classID
	 * @return headTeacherID
	 */
	public String getheadTeacherByClassID(String classID) {
		UserRelationalData userRelationalData = null;
		String headTeacherID = null;
		
		String tableName = "t_contact_relational";
		
		String selection = 
				"class_id" + " = ? "
				+ "and "
				+ "duty_type" + " = ? ";
		
		// duty_type is bound as the string "0". With the limit "1" passed below, only the first
		// matching row is used, and null comes back if there is none.
		String[] selectionArgs = new String[] { classID, String.valueOf(0) };
		
		userRelationalData = this.sqlTemplate.queryForObject(relationalMapper, tableName, null, selection, selectionArgs, null, null, "", "1");
		
		if (null == userRelationalData) {
			return headTeacherID;
		}
		
		headTeacherID = userRelationalData.getUserID();
		
		return headTeacherID;
	}

	/**
     * 向数据库"t_contact_relational"表中批量插入联系人、班级职务信息
     * @param relationalList
     * @return 插入成功记录条数
     */
    public int insertStatuses(List<UserRelationalData> relationalList) {
		// Returns the number of rows written; rows ignored or failed are logged by user id and not
		// counted. The list is read from last to first, and an empty list inserts nothing and
		// returns 0.
		int success = 0;
		SQLiteDatabase db = this.sqlTemplate.getDb(true);
		
		try {
			db.beginTransaction();
			
			int listSize = relationalList.size() - 1;
			
			for (int index = listSize; index >= 0; index--) {
				UserRelationalData userRelationalData = relationalList.get(index);
				
				long rowId = db.insertWithOnConflict("t_contact_relational", null, UserRelationalData.makeUserRelationalValues(userRelationalData), SQLiteDatabase.CONFLICT_IGNORE);
				if (-1 == rowId) {
					Log.e("UserRelationalDao", "cann't insert the UserRelationalData : " + userRelationalData.getUserID());
					continue;
				}
				// 取插入成功的条数
				success += 1;
			}
			
			db.setTransactionSuccessful();
			
		} finally {
			db.endTransaction();
		}
		
		return success;
	}
	
}
