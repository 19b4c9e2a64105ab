/*
 * Keeps the group-member table in step: each row pairs a group id, school id and user id, and one
 * user can have rows in several groups. Inserts check isMemberExists first and run inside a
 * transaction, creating the table on first use. A user who would be left with no group is given
 * group id -1 instead (the value held in rabbitGroupID and rabbitID), and addUserToContactGroup
 * removes that -1 row once the user joins real groups. Queries bind their values as strings, so
 * int group ids are turned into text before use.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.UserIdRowMapper;
import unnamed.GroupIdRowMapper;

/**
 * 班级内群组具体成员数据访问对象
 */
public class TeachGroupMemberDao {
	
	/**
	 * Shared by every method; built once in the constructor from the database singleton's open
	 * helper.
	 */
	private SQLiteTemplate sqlTemplate;
	
	private static final RowMapper<String> groupIdMapper = new GroupIdRowMapper();
	
	private static final RowMapper<String> userIdMapper = new UserIdRowMapper();

	public TeachGroupMemberDao(Context context) {
		
		WelnotraDatabase database;
		
		database = WelnotraDatabase.getInstance(context, WelnotraApplication.getDbName());
		
		this.sqlTemplate = new SQLiteTemplate(database.getSQLiteOpenHelper());
	}
	
	/**
	 * Returns how many rows were actually added. A member already present is skipped, and an
	 * insert that returns -1 is logged and skipped; neither is counted. For example, three members
	 * with one already stored and one rejected give 1. The transaction is still marked successful
	 * after skips, so the rows that did go in are kept.
	 */
	private int insertMembers(ArrayList<GroupMember> memberList) {
		int insertRow = 0;
		
		// Creates the table on first use so the existence checks and inserts below have something
		// to run against.
		if (!WelnotraApplication.mDb.tabIsExist(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)) {
			this.sqlTemplate.getDb(true).execSQL(WelnotraContent.TeachGroupMemberTable.getCreateSQL());
		}
		
		SQLiteDatabase db = this.sqlTemplate.getDb(true);
		
		try {
			db.beginTransaction();
			
			for (GroupMember teachGroupMember : memberList) {
				
				if (isMemberExists(teachGroupMember.groupId + "", teachGroupMember.schoolId, teachGroupMember.userId)) {
					continue;
				}
				
				// With CONFLICT_IGNORE, a row that clashes with a table constraint is not written,
				// and -1 comes back instead of an exception.
				long rowId = db.insertWithOnConflict(WelnotraContent.TeachGroupMemberTable.TABLE_NAME, null,
						teachGroupMember.makeGroupMemberValues(), SQLiteDatabase.CONFLICT_IGNORE);
				if (-1 == rowId) {
					Log.e("TeachGroupMemberDao", "cann't insert the Teach group member : " + teachGroupMember.userId);
					continue;
				}
				// 统计新插入数据条数
				insertRow += 1;
			}
			
			db.setTransactionSuccessful();
			
		} finally {
			// Runs even if an insert throws; if setTransactionSuccessful was never reached, the
			// whole batch is rolled back.
			db.endTransaction();
		}
		
		return insertRow;
	}
	
	/**
	 * Selects every row of the given group and maps each through userIdMapper, so the returned
	 * list holds one user id per row.
	 */
	private List<String> queryGroupMembersByGroupId(String groupId) {
		List<String> teachGroupIdList = null;
		
		StringBuilder sql = new StringBuilder();
		
		sql.append("select * from ")
		   .append(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)
		   .append(" where ")
		   .append("group_id")
		   .append(" = ?");
		
		teachGroupIdList = this.sqlTemplate.queryForListBySql(sql.toString(), this.userIdMapper, new String[] {groupId});
		
		return teachGroupIdList;
	}
	
	/**
	 * Selects every row of the given user and maps each through groupIdMapper, giving one group id
	 * per membership. Its size is how many groups the user is in, which deleteUserFromGroup and
	 * checkAndUpdateToNone rely on.
	 */
	private List<String> queryGroupMembersByUserId(String userId) {
		List<String> teachGroupIdList = null;
		
		StringBuilder sql = new StringBuilder();
		
		sql.append("select * from ")
		   .append(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)
		   .append(" where ")
		   .append("user_id")
		   .append(" = ?");
		
		teachGroupIdList = this.sqlTemplate.queryForListBySql(sql.toString(), this.groupIdMapper, new String[] {userId});
		
		return teachGroupIdList;
	}
	
	/**
	 * Inserts the members, then deletes each listed user's group -1 row, so a user parked there
	 * leaves it on joining a real group. The result adds inserted and deleted rows: two new
	 * members, one of whom had a -1 row, give 3. The deletes run after the insert transaction has
	 * committed and outside any transaction.
	 */
	public int addUserToContactGroup(ArrayList<GroupMember> memberList) {
		int operRow = 0;
		
		operRow += insertMembers(memberList);
		
		String rabbitGroupID = String.valueOf(-1);
		
		// 将用户从兔子组移除
		for (GroupMember teachGroupMember : memberList) {
			
			operRow += this.sqlTemplate.getDb(true).delete(WelnotraContent.TeachGroupMemberTable.TABLE_NAME,
					("group_id"
							+ " =? AND "
							+ "user_id"
							+ " =? ").toString(),
					new String[] {rabbitGroupID, teachGroupMember.userId});
			
		}
		
		
		return operRow;
	}
	
	/**
	 * Walks the members of groupId and rewrites group_id to -1 for each one whose only row is in
	 * this group, so they stay in the table without a real group. Users with zero or two or more
	 * rows are left untouched. Returns the total reported by updateById.
	 */
	public int checkAndUpdateToNone(int groupId) {
		int updateLine = 0;
		
		String rabbitID = String.valueOf(-1);
		
		List<String> userIdList = queryGroupMembersByGroupId(String.valueOf(groupId));
		
		List<String> memberGroupIDList = null;
		
		for (String groupMemberUserId : userIdList) {
			memberGroupIDList = queryGroupMembersByUserId(groupMemberUserId);
			
			// 当用户只属于1个分组时，需要更新 group_id = -1
			if (null == memberGroupIDList || 1 != memberGroupIDList.size()) {
				continue;
			}
			
			ContentValues values = new ContentValues();
			
			values.put("group_id", String.valueOf(rabbitID));
			// 更新用户分组
			updateLine += this.sqlTemplate.updateById("user_id",
					WelnotraContent.TeachGroupMemberTable.TABLE_NAME,
					groupMemberUserId,
					values);
		}
		
		return updateLine;
	}
	
	/**
	 * Removes only the row pairing this user with this group; returns 0 when no such row exists.
	 */
	public int deleteMember(String userId, int groupId) {
		int deleteLine = 0;
		
		deleteLine = this.sqlTemplate.getDb(true).delete(WelnotraContent.TeachGroupMemberTable.TABLE_NAME,
				("user_id"
						+ " =? AND "
						+ "group_id"
						+ " =? ").toString(),
				new String[] {userId, String.valueOf(groupId)});
		
		return deleteLine;
	}
	
	/**
	 * Removes all of the user's rows in every group, including any -1 row.
	 */
	public int deleteUserById(String userId) {
		int deleteLine = 0;
		
		deleteLine = this.sqlTemplate.getDb(true).delete(WelnotraContent.TeachGroupMemberTable.TABLE_NAME,
				("user_id"
						+ " =? ").toString(),
				new String[] {userId});
		
		return deleteLine;
	}
	
	/**
	 * If the user has no row in operGroupId, it logs and returns 0 without changing anything. When
	 * that group is the user's only one, the row is moved to group -1 rather than deleted; with
	 * more groups, just that pair is deleted. A null lookup result falls through to return 0.
	 */
	public int deleteUserFromGroup(String operUserId, int operGroupId) {
		int operRow = 0;
		String rabbitID = String.valueOf(-1);

		//----> 首先检测用户是否存在于此操作的组中
		List<String> groupIdList = queryGroupMembersByUserId(operUserId);
		
		if (null != groupIdList) {
			// Used as a set for the membership test; duplicate group ids collapse into one key,
			// while the size checks below still use the list.
			HashMap<String, String> groupIdMap = new HashMap<String, String>();
			for (String groupID : groupIdList) {
				groupIdMap.put(groupID, groupID);
			}
			
			// An empty list also ends here, since no key matches.
			if (!groupIdMap.containsKey(String.valueOf(operGroupId))) {
				Log.e("TeachGroupMemberDao", "deleteUserFromGroup 没有对应的组ID : " + operGroupId);
				return operRow;
			}
		}
		//<---- End 首先检测用户是否存在于此操作的组中
		
		// 当前用户为单个分组，则assign到兔子组；否则，仅仅做删除操作
		if (null != groupIdList) {
			if (groupIdList.size() == 1) {
				ContentValues values = new ContentValues();
				values.put("group_id", rabbitID);
				// 更新用户分组
				operRow += this.sqlTemplate.updateById("user_id",
						WelnotraContent.TeachGroupMemberTable.TABLE_NAME,
						operUserId,
						values);
			} else if (groupIdList.size() > 1) {
				operRow += deleteMember(operUserId, operGroupId);
			}
		}
		
		
		return operRow;
	}
	
	/**
	 * Returns one entry per row, so a user in two groups of the school appears twice.
	 */
	public List<String> fetchMembers() {
		List<String> groupMemberList = null;
		
		String currentSchoolId = WelnotraApplication.getUsersConfig().getSchoolId();
		
		StringBuilder sql = new StringBuilder();
		
		sql.append("select * from ")
		   .append(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)
		   .append(" where ")
		   .append("school_Id")
		   .append(" = ?");
		
		// The member rows of the current user's school, read as user ids.
		groupMemberList = sqlTemplate.queryForListBySql(sql.toString(), this.userIdMapper, new String[] {currentSchoolId});
		
		return groupMemberList;
	}
	
	/**
	 * Scoped to the school in the current user config, so a group id from another school yields
	 * nothing.
	 */
	public List<String> fetchMembersById(String groupId) {
		List<String> groupMemberList = null;
		
		String currentSchoolId = WelnotraApplication.getUsersConfig().getSchoolId();
		
		StringBuilder sql = new StringBuilder();
		
		sql.append("select * from ")
		   .append(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)
		   .append(" where ")
		   .append("school_Id")
		   .append(" = ?")
		   .append(" AND ")
		   .append("group_id")
		   .append(" = ?");
		
		groupMemberList = sqlTemplate.queryForListBySql(sql.toString(), this.userIdMapper,
				new String[] {currentSchoolId, groupId});
		
		return groupMemberList;
	}
	
	/**
	 * 向数据库中插入一条班级内群组成员信息
	 * @param groupMember
	 * @return 插入成功的条数
	 */
	public int insertGroupMember(GroupMember groupMember) {
		// Single-member form of insertMembers, with the same table creation, duplicate check and
		// transaction; returns 0 or 1.
		int insertRow = 0;
		
		if (!WelnotraApplication.mDb.tabIsExist(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)) {
			this.sqlTemplate.getDb(true).execSQL(WelnotraContent.TeachGroupMemberTable.getCreateSQL());
		}
		
		SQLiteDatabase db = this.sqlTemplate.getDb(true);
		
		try {
			db.beginTransaction();
			
			// 判断记录是否已经存在
			if (!isMemberExists(groupMember.groupId + "", groupMember.schoolId, groupMember.userId)) {
				
				long rowId = db.insertWithOnConflict(WelnotraContent.TeachGroupMemberTable.TABLE_NAME, null,
						groupMember.makeGroupMemberValues(), SQLiteDatabase.CONFLICT_IGNORE);
				if (-1 == rowId) {
					Log.e("TeachGroupMemberDao", "cann't insert the Teach group member : " + groupMember.userId);
				} else {
					// 插入成功新插入数据条数
					insertRow += 1;
				}
			}
			
			db.setTransactionSuccessful();
			
		} finally {
			db.endTransaction();
		}
		
		return insertRow;
	}

	/**
	 * 判断指定的班级内群组成员信息是否存在
	 * @param groupId, schoolId, userId
	 * @return 如果记录存在返回true，否则返回false。
	 */
	public boolean isMemberExists(String groupId, String schoolId, String userId) {
		// Reports false when the table does not exist yet, so the COUNT query never runs against a
		// missing table.
		boolean isExist = false;
		
		if (false == WelnotraApplication.mDb.tabIsExist(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)) {
			return isExist;
		}
 
		StringBuilder sql = new StringBuilder();
		// All three columns must match; the same user in another group or school counts as absent.
		sql.append("SELECT COUNT(*) FROM ")
		   .append(WelnotraContent.TeachGroupMemberTable.TABLE_NAME)
		   .append(" WHERE ")
		   .append("group_id")
		   .append(" =? AND ")
		   .append("school_Id")
		   .append(" =? AND ")
		   .append("user_id")
		   .append(" =?");
		isExist = this.sqlTemplate.isExistsBySQL(sql.toString(), new String[] {groupId, schoolId, userId});

		return isExist;
	}
	
}
