/*
 * Stores teaching groups in WelnotraContent.TeachGroupTable, where a row is identified by school
 * ID and group ID. insertTeachGroup creates the table if it is missing, then inserts a group only
 * when isTeachGroupExists finds no row with the same school and group ID. The lookup, delete and
 * rename methods work on that table through one SQLiteTemplate. fetchTeachGroupsById reads the
 * school ID from the application's user configuration rather than taking it as a parameter.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.List;

import unnamed.GroupContactRowMapper;
import unnamed.SchoolIdRowMapper;

public class TeachGroupDao {
	private static final RowMapper<GroupContact> groupRowMapper = new GroupContactRowMapper();

	private static final RowMapper<String> schoolIdRowMapper = new SchoolIdRowMapper();

	private SQLiteTemplate sqlTemplate;

	public TeachGroupDao(Context context) {
		sqlTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(context,
				WelnotraApplication.getDbName()).getSQLiteOpenHelper());
	}

	/**
	 * 根据班级群组Id删除群组
	 * 
	 * @param groupId
	 *            班级群Id
	 * @return 删除的行数
	 */
	public int deleteContactGroup(String groupId) {
		// Deletes by group_id only, so groups with that ID under any school are removed.
		SQLiteDatabase localSQLiteDatabase = sqlTemplate.getDb(true);
		String str = "group_id" + " =? ";
		return localSQLiteDatabase.delete(WelnotraContent.TeachGroupTable.TABLE_NAME, str.toString(),
				new String[] { groupId });
	}

	/**
	 * 根据ParentID查询教学组
	 * 
	 * @param parentId
	 * @return 结果为空时返回null
	 */
	public List<GroupContact> fetchTeachGroupsById(String parentId) {

		// The school ID comes from the current user's configuration, so only groups of the
		// logged-in user's school are returned.
		String useId = WelnotraApplication.getUsersConfig().getSchoolId();

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder
				.append("select * from ")
				.append(WelnotraContent.TeachGroupTable.TABLE_NAME)
				.append(" where ")
				.append("school_Id")
				.append(" = ? AND ")
				.append("parent_id")
				.append(" = ?");
		List<GroupContact> retList = sqlTemplate.queryForListBySql(
				stringBuilder.toString(), groupRowMapper, new String[] { useId, parentId });
		// Both a null result and an empty list give null, so callers check for null and never get
		// an empty list.
		if (retList == null) {
			return null;
		}
		if (retList.size() != 0) {
			return retList;
		}
		return null;
	}

	/**
	 * 根据教学组Id查找School ID
	 * 
	 * @param groupId
	 *            教学组Id
	 */
	public String getSchoolIdByGroupId(int groupId) {

		// Returns the first matching row mapped to its school ID; the group ID is bound as text,
		// for example 42 becomes "42".
		return sqlTemplate
				.queryForObject(schoolIdRowMapper,
						WelnotraContent.TeachGroupTable.TABLE_NAME, null,
						"group_id" + " = ?",
						new String[] { String.valueOf(groupId) }, null, null,
						"", "1");
	}

	/**
	 * 插入教学组
	 * 
	 * @param schoolId
	 *            学校ID
	 * @param contact
	 * @return
	 */
	public int insertTeachGroup(String schoolId, GroupContact contact) {

		// The table is created on demand before the existence check, so the first insert works on
		// a database that does not have it yet.
		if (!WelnotraApplication.mDb
				.tabIsExist(WelnotraContent.TeachGroupTable.TABLE_NAME)) {
			sqlTemplate.getDb(true).execSQL(WelnotraContent.TeachGroupTable.getCreateSQL());
		}

		int id = 0;
		SQLiteDatabase localSQLiteDatabase = sqlTemplate.getDb(true);
		try {
			localSQLiteDatabase.beginTransaction();
			// Duplicates are skipped without an error and the method returns 0, the same result as
			// a failed insert.
			if (!isTeachGroupExists(schoolId, "" + contact.groupId)) {
				if (localSQLiteDatabase.insertWithOnConflict(
						WelnotraContent.TeachGroupTable.TABLE_NAME,
						null, contact.makeGroupValues(),
						SQLiteDatabase.CONFLICT_IGNORE) == -1) {
					Log.e("TeachGroupDao", "cann't insert the Teach group : "
							+ contact.groupId);
				} else {
					// The return value is only ever 0 or 1 and is not a row ID.
					id = 1;
				}
			}
			// Committed in every case, including when nothing was inserted.
			localSQLiteDatabase.setTransactionSuccessful();

		} finally {
			localSQLiteDatabase.endTransaction();
		}
		return id;
	}

	/**
	 * 根据schoolId 以及 groupId 判断是否存在该记录
	 * 
	 * @param schoolId
	 * @param groupId
	 * @return
	 */
	public boolean isTeachGroupExists(String schoolId, String groupId) {
		// Returns false when the table does not exist, which lets insertTeachGroup call this
		// safely before the table is created.
		boolean value = false;
		if (WelnotraApplication.mDb
				.tabIsExist(WelnotraContent.TeachGroupTable.TABLE_NAME)) {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append("SELECT COUNT(*) FROM ")
					.append(WelnotraContent.TeachGroupTable.TABLE_NAME)
					.append(" WHERE ")
					.append("school_Id")
					.append(" =? AND ")
					.append("group_id").append(" =?");
			value = sqlTemplate.isExistsBySQL(localStringBuilder.toString(),
					new String[] { schoolId, groupId });
		}
		return value;
	}

	/**
	 * 根据群组id更新班群名称
	 * 
	 * @param groupName
	 *            新的班群名称
	 * @param groupId
	 *            班群id
	 * @return 影响的条数
	 */
	public int updateContactGroupName(String groupId,String schoolId, String groupName) {

		// Only group_name changes; the row is picked by group_id and school_Id, in that argument
		// order.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("group_name", groupName);

		return sqlTemplate.updateByTwoColumns(
				"group_id",
				"school_Id",
				WelnotraContent.TeachGroupTable.TABLE_NAME, groupId,schoolId,
				localContentValues);

	}
}
