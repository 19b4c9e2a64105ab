/*
 * Keeps the roles a user holds at each school in t_userRoles_info. fetchUserRoleList reads them
 * back per user and school through roleMapper, insertRoleInfos writes a batch in one transaction,
 * and two delete methods clear them per school or for the user at every school. The table is
 * created on the first insert if it is absent.
 */
package com.welnotra.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.Role;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.List;

import unnamed.RoleRowMapper;

/**
 * 用户角色信息数据访问对象
 * @desc 操作-->>"t_userRoles_info"表
 *
 */
public class UserRoleInfoDao {
	
	private final RowMapper<Role> roleMapper = new RoleRowMapper(this);
	
	// SQLite管理器
	private SQLiteTemplate sqlTemplate;

	/**
	 * @param context
	 */
	public UserRoleInfoDao(Context context) {
		
		WelnotraDatabase database;

		database = WelnotraDatabase.getInstance(context, WelnotraApplication.getDbName());
		
		this.sqlTemplate = new SQLiteTemplate(database.getSQLiteOpenHelper());
	}
	
	/**
	 * Both user and school must match; roles the user holds at other schools are not returned.
	 */
	public List<Role> fetchUserRoleList(String userId, String schoolId) {
		// 返回结果为用户角色
		List<Role> userRoleList = null;
		
		String tableName = "t_userRoles_info";

		String selection = "user_id"
				+ " = ? and "
				+ "school_id"
				+ " = ?";
		String[] selectionArgs = { userId, schoolId };
		
		userRoleList = this.sqlTemplate.queryForList(roleMapper, tableName, null, selection, selectionArgs, null, null, "", null);
		
		return userRoleList;
	}
	
	/**
     * 向数据库"t_userRoles_info"表中批量插入用户角色列表
     * @param userID, schoolId, List<Role>
     * @return 插入成功记录条数
     */
    public int insertRoleInfos(String userID, String schoolId, List<Role> roleList) {
		// Every row gets the same userID and schoolId with one role each; rows rejected under
		// CONFLICT_IGNORE are logged by roleId and not counted. Unlike the school and child DAOs,
		// there is no existence check before inserting. The list is walked from last to first, and
		// an empty list returns 0.
		int insertRow = 0;
		
		if (!WelnotraApplication.mDb.tabIsExist("t_userRoles_info")) {
			this.sqlTemplate.getDb(true).execSQL(WelnotraContent.UserRoleInfoTable.getCreateSQL());
		}
		
		SQLiteDatabase db = this.sqlTemplate.getDb(true);
		
		try {
			db.beginTransaction();
			
			int listSize = roleList.size() - 1;
			
			for (int index = listSize; index >= 0; index--) {
				Role roleItem = roleList.get(index);

				long rowId = db.insertWithOnConflict("t_userRoles_info", null,
						Role.makeUserRelationalValues(userID, schoolId, roleItem),
						SQLiteDatabase.CONFLICT_IGNORE);
				
				if (-1 == rowId) {
					Log.e("UserRoleInfoDao", "cann't insert the UserRoleInfo : " + roleItem.roleId);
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
	 * Returns the count of deleted rows; removeUserById below ignores the school and deletes every
	 * row for the user.
	 */
	public int removeUser(String userId, String schoolId) {
		int removeRow = 0;
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_userRoles_info",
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
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_userRoles_info",
				("user_id"
						+ " =?").toString(),
				new String[] {userId});
		
		return removeRow;
	}
	
}
