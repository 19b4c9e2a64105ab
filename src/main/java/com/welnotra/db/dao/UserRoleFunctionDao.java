/*
 * Saves the functions granted to a user's role at a school into t_userRoles_function_info and
 * deletes them again. Each Function becomes a row tagged with the same userID, schoolId and
 * roleId, and all rows are inserted in one transaction after the table is created on first use.
 * Removal is either per user and school, or for the user across every school.
 */
package com.welnotra.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.Function;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.List;

import unnamed.FunctionRowMapper;

/**
 * 用户角色与功能数据访问对象
 * @desc 操作-->>"t_userRoles_function_info"表
 *
 */
public class UserRoleFunctionDao {
	
	private final RowMapper<Function> functionMapper = new FunctionRowMapper(this);
	
	// SQLite管理器
	private SQLiteTemplate sqlTemplate;

	/**
	 * @param context
	 */
	public UserRoleFunctionDao(Context context) {
		
		WelnotraDatabase database;

		database = WelnotraDatabase.getInstance(context, WelnotraApplication.getDbName());
		
		this.sqlTemplate = new SQLiteTemplate(database.getSQLiteOpenHelper());
	}
	
	/**
     * 向数据库"t_userRoles_function_info"表中批量插入用户角色功能列表
     * @param userID, schoolId, roleId, List<Function>
     * @return 插入成功记录条数
     */
    public int insertRoleFunctions(String userID, String schoolId, int roleId, List<Function> functionList) {
		// There is no existence check, so duplicates are left to CONFLICT_IGNORE, and each -1
		// result is logged by functionId and not counted. Items are walked from last to first, and
		// an empty list returns 0.
		int insertRow = 0;
		
		if (!WelnotraApplication.mDb.tabIsExist("t_userRoles_function_info")) {
			this.sqlTemplate.getDb(true).execSQL(WelnotraContent.UserRoleFunctionTable.getCreateSQL());
		}
		
		SQLiteDatabase db = this.sqlTemplate.getDb(true);
		
		try {
			db.beginTransaction();
			
			int listSize = functionList.size() - 1;
			
			for (int index = listSize; index >= 0; index--) {
				Function functionItem = functionList.get(index);

				long rowId = db.insertWithOnConflict(
						"t_userRoles_function_info",
						null,
						Function.makeUserRoleFunctionValues(userID, schoolId, roleId, functionItem),
						SQLiteDatabase.CONFLICT_IGNORE);
				
				if (-1 == rowId) {
					Log.e("UserRoleFunctionDao", "cann't insert the UserRoleFunction : " + functionItem.functionId);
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
	 * Clears the user's function rows for one school only; removeUserById below drops them for
	 * every school. Both return the number of rows deleted.
	 */
	public int removeUser(String userId, String schoolId) {
		int removeRow = 0;
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_userRoles_function_info",
				("user_id"
						+ " =? "
						+ "AND "
						+ "school_id"
						+ " =?").toString(),
				new String[] {userId, schoolId});
		
		return removeRow;
	}
	
	public int removeUserById(String userId) {
		int removeRow = 0;
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_userRoles_function_info",
				("user_id"
						+ " =?").toString(),
				new String[] {userId});
		
		return removeRow;
	}
	
}
