/*
 * Keeps the local contact list in the t_contact table and clears it, together with the other
 * per-user tables, in RemoveAll. All methods work through one SQLiteTemplate on the app database.
 * Contacts are read by id, by id plus a name fragment, or as a list of school teachers that leaves
 * out the current user. The bulk inserts create t_contact when it is missing and run in one
 * transaction. The list form goes through insertUserTable, which fills in a missing nick and skips
 * contacts already stored, while the map form inserts every entry directly.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraConstant;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.WelnotraContent.TeachGroupMemberTable;
import com.welnotra.db.WelnotraContent.TeachGroupTable;
import com.welnotra.db.WelnotraContent.UserTable;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ContactViewRowMapper;
import unnamed.UserInfoRowMapper;

public class WelnotraContactDao {
	private SQLiteTemplate sqlTemplate;
	private static final RowMapper<UserInfo> userRowMapper = new UserInfoRowMapper();
	private static final RowMapper<ContactViewData> contactViewRowMapper = new ContactViewRowMapper();

	public WelnotraContactDao(Context context) {
		this.sqlTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(
				context, WelnotraApplication.getDbName()).getSQLiteOpenHelper());
	}
	/**
	 *	删除数据库中个人数据信息
	 */
	public void RemoveAll(){
		// Does nothing when either the template or the application database object is null.
		if(sqlTemplate == null || WelnotraApplication.mDb == null)
			return;
		if(WelnotraApplication.mDb.tabIsExist("t_contact")){
			SQLiteDatabase db = sqlTemplate.getDb(true);
			// SQLiteDatabase.delete adds no WHERE when the clause is empty, so every row of the
			// table is removed. Each table is cleared only if tabIsExist reports it present.
			db.delete("t_contact","", null);
		}
		if(WelnotraApplication.mDb.tabIsExist("t_class_info")){
			SQLiteDatabase db = sqlTemplate.getDb(true);
			db.delete("t_class_info","", null);
		}
		
		if(WelnotraApplication.mDb.tabIsExist("t_userRoles_function_info")){
			SQLiteDatabase db = sqlTemplate.getDb(true);
			db.delete("t_userRoles_function_info","", null);
		}
		if(WelnotraApplication.mDb.tabIsExist("t_userRoles_info")){
			SQLiteDatabase db = sqlTemplate.getDb(true);
			db.delete("t_userRoles_info","", null);
		}
		if(WelnotraApplication.mDb.tabIsExist("t_user_children_info")){
			SQLiteDatabase db = sqlTemplate.getDb(true);
			db.delete("t_user_children_info","", null);
		}
		if(WelnotraApplication.mDb.tabIsExist("t_user_school_info")){
			SQLiteDatabase db = sqlTemplate.getDb(true);
			db.delete("t_user_school_info","", null);
		}
		// The teaching-group tables are cleared only when the F_TACHER_GROUP flag is set.
		if(WelnotraApplication.F_TACHER_GROUP){
			if(WelnotraApplication.mDb.tabIsExist(TeachGroupTable.TABLE_NAME)){
				SQLiteDatabase db = sqlTemplate.getDb(true);
				db.delete(TeachGroupTable.TABLE_NAME,"", null);
			}
			if(WelnotraApplication.mDb.tabIsExist(TeachGroupMemberTable.TABLE_NAME)){
				SQLiteDatabase db = sqlTemplate.getDb(true);
				db.delete(TeachGroupMemberTable.TABLE_NAME,"", null);
			}
		}
	}
	public int deleteContact(String contact_id) {
		SQLiteDatabase db = sqlTemplate.getDb(true);
		// Returns the number of contact rows removed, which is 0 for an unknown id.
		int delete = db.delete(
				"t_contact",
				"contact_id =? ",
				new String[] { contact_id });
		return delete;
	}

	/**
	 * 删除班级的老师: the class's teacher rows of t_class_info, not the user's own nor the grade rows
	 */
	public int deleteTeachersByClassID(String classId) {
		SQLiteDatabase db = sqlTemplate.getDb(true);
		int delete = db.delete(
				"t_class_info",
				"class_id =? and contact_id !=? and contact_id !=?",
				new String[] { classId, WelnotraApplication.getUsersConfig().userId, "all_grade_info" });
		return delete;
	}

	/**
	 * 根据联系人ID获取联系人信息
	 */
	public UserInfo fetchContact(String contactId) {
		String selection = "contact_id = ?";
		String[] selectionArgs = { contactId };
		return sqlTemplate.queryForObject(userRowMapper, "t_contact",
				null, selection, selectionArgs, null, null, "", "1");
	}

	public UserInfo fetchContact(String contactId, String curTag) {
		String selection = "contact_id = ? and contact_name like ?";
		// curTag is wrapped in % so that any name containing it matches; for example, "Li" matches
		// "Lily". A % or _ inside curTag acts as a LIKE wildcard.
		String[] selectionArgs = { contactId, "%" + curTag + "%" };
		return sqlTemplate.queryForObject(userRowMapper, "t_contact",
				null, selection, selectionArgs, null, null, "", "1");
	}

	/**
	 * 根据id获取联系人基本信息
	 */
	public ContactViewData fetchContactBasic(String contactId) {
		// Only these six columns are requested, so contactViewRowMapper receives just these in the
		// cursor.
		String[] columns = new String[] { "contact_id",
				"contact_name",
				"contact_type",
				"contact_first_letter",
				"contact_avatar",
				"user_terminal" };
		String selection = "contact_id = ?";
		String[] selectionArgs = { contactId };
		return sqlTemplate.queryForObject(contactViewRowMapper,
				"t_contact", columns, selection, selectionArgs, null,
				null, "", "1");

	}

	/**
	 * 获取除当前用户外的学校老师联系人
	 */
	public List<ContactViewData> fetchSchoolTeachers() {
		StringBuilder contactSqlBuilder = new StringBuilder();
		String meId = WelnotraApplication.getUsersConfig().userId;
		// Keeps contacts whose contact_type is one of the five listed codes, and binds the current
		// user's id so that user is left out.
		contactSqlBuilder.append("select * from ")
				.append("t_contact").append(" where ")
				.append("contact_type")
				.append(" in ('1','7','8','5','6') ").append(" and ")
				.append("contact_id").append(" != ?");
		return sqlTemplate.queryForListBySql(contactSqlBuilder.toString(),
				contactViewRowMapper, new String[] { meId });
	}

	public ContactViewData getSysWelnotra() {
		// Looks up the contact whose id is the constant WelnotraConstant.sysWeixioUserID,
		// returning only its basic columns.
		return fetchContactBasic(WelnotraConstant.sysWeixioUserID);
	}

	// 将通讯录成员逐个插入联系人表
	public int insertStatuses(HashMap<String, UserInfo> contacts) {
		boolean isTabExist = WelnotraApplication.mDb
				.tabIsExist("t_contact");
		if (!isTabExist) {
			SQLiteDatabase db = sqlTemplate.getDb(true);
			String sql = UserTable.getCreateSQL();
			db.execSQL(sql);
		}
		int num = 0;
		SQLiteDatabase db = sqlTemplate.getDb(true);
		try {
			long startTime = System.currentTimeMillis();
			Log.e(WelnotraApplication.TESTTAG, "联系人插入 人数 "
							+ contacts.size());
			db.beginTransaction();
			Set<Map.Entry<String, UserInfo>> set = contacts.entrySet();
			for (Iterator<Map.Entry<String, UserInfo>> it = set.iterator(); it
					.hasNext();) {
				Map.Entry<String, UserInfo> entry = it.next();
				UserInfo userInfo = entry.getValue();
				// Inserts every map value with no existence check. Any insert that returns -1 is
				// logged and not counted.
				long rowId = db.insert("t_contact", null,
						UserInfo.makeContactValues(userInfo));
				if (-1 == rowId) {
					Log.e("WelnotraContactDao",
							"cann't insert the contact : "
									+ userInfo.toString());
				} else
					num++;

			}
			db.setTransactionSuccessful();
			Log.e(WelnotraApplication.TESTTAG, "联系人插入 用时 "
					+ (System.currentTimeMillis() - startTime) + " 毫秒");
		} finally {
			db.endTransaction();
		}
		return num;
	}

	public int insertStatuses(List<UserInfo> contacts) {
		boolean isTabExist = WelnotraApplication.mDb
				.tabIsExist("t_contact");
		if (!isTabExist) {
			SQLiteDatabase db = sqlTemplate.getDb(true);
			String sql = UserTable.getCreateSQL();
			db.execSQL(sql);
		}
		int num = 0;
		SQLiteDatabase db = sqlTemplate.getDb(true);
		try {
			db.beginTransaction();
			// Iterates from last to first. Each contact goes through insertUserTable, which runs
			// its own existence check.
			for (int i = contacts.size() - 1; i >= 0; i--) {
				UserInfo userInfo = contacts.get(i);
				long rowId = insertUserTable(userInfo);
				// insertUserTable returns 0 for a contact that is already stored. Since that is
				// not -1, such contacts are also counted in num.
				if (-1 == rowId) {
					Log.e("WelnotraContactDao",
							"cann't insert the contact : "
									+ userInfo.toString());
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
	 * 将联系人信息插入数据库，userNick 为空时填入默认名称
	 * 
	 * @return 联系人已存在时返回0
	 */
	public long insertUserTable(UserInfo userInfo) {
		long rowId = 0;
		if (userInfo.userNick == null) {// 出错信息处理，用于寻找错误来源。
			Log.e("zhaoliu", "联系人 " + userInfo.userId + " userNick为空！");
			// The fallback nick depends on which UserType code, as a string, the userId starts
			// with. It is written into the caller's UserInfo object.
			if (userInfo.userId.startsWith(String
					.valueOf(UserRole.UserType.patriarch.getCode())))
				userInfo.userNick = "未命名家长";
			else if (userInfo.userId.startsWith(String
					.valueOf(UserRole.UserType.teacher.getCode())))
				userInfo.userNick = "未命名老师";
			else
				userInfo.userNick = "未知用户";

		}
		if (!isContactExists(userInfo.userId)) {
			SQLiteDatabase db = sqlTemplate.getDb(true);
			rowId = db.insert("t_contact", null,
					UserInfo.makeContactValues(userInfo));
		}
		return rowId;
	}

	/**
	 * 判断联系人是否存在
	 */
	public boolean isContactExists(String contactId) {
		boolean isExists = false;
		StringBuilder contactExistsSB = new StringBuilder();
		contactExistsSB.append("SELECT COUNT(*) FROM ")
				.append("t_contact").append(" WHERE ")
				.append("contact_id").append(" =? ");
		isExists = sqlTemplate.isExistsBySQL(contactExistsSB.toString(),
				new String[] { contactId });
		return isExists;
	}

	public int updateStatus(String oriUserId, ContentValues values) {
		int rowid = 0;
		// Updates the t_contact row whose contact_id equals oriUserId and returns the updateById
		// result.
		rowid = sqlTemplate.updateById("contact_id",
				"t_contact", oriUserId, values);
		return rowid;
	}

	/**
	 * newUserId 对应的联系人存在时按 userInfo.userId 更新，否则插入 userInfo
	 */
	public int updateStatus(String localUserId, String newUserId,
			UserInfo userInfo) {
		int rowId = 0;
		// Existence is checked for newUserId, but the update targets the row keyed by
		// userInfo.userId. The insert path casts the long row id to int.
		if (isContactExists(newUserId)) {
			rowId = updateStatus(userInfo.userId,
					UserInfo.makeContactValues(userInfo));
		} else {
			rowId = (int) insertUserTable(userInfo);
		}
		return rowId;
	}
}
