/*
 * Manages group chat member rows kept in tables whose names the callers pass in, through a
 * SQLiteTemplate held in a static field. That field is set only by the constructor, so an instance
 * must be created before any static method runs. Each later instance replaces the template for
 * every caller. Tables are created either on demand by insertStatuses or directly through
 * creatGroupChatMessageTable, and bulk inserts run in one transaction that skips conflicting rows.
 */
package com.welnotra.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;

import java.util.List;

import unnamed.GroupChatContactRowMapper;

public class GroupChatDao {

	private final static SQLiteTemplate.RowMapper<ContactViewData> contactRowMapper = new GroupChatContactRowMapper();
	private static SQLiteTemplate sqlTemplate;

	public GroupChatDao(Context context) {
		sqlTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(context, WelnotraApplication.getDbName())
				.getSQLiteOpenHelper());
	}

	public static void creatGroupChatMessageTable(SQLiteDatabase db , String group_msg_table_name){
		db.execSQL(WelnotraContent.GroupChatContactsTable.getCreateSQL(group_msg_table_name));
		Log.d("WelnotraDatabase", "create table : " + group_msg_table_name + " successful.");
	}
	
	public static List<ContactViewData> fetchContacts(String tableName) {
		if (WelnotraApplication.mDb.tabIsExist(tableName)) {
			// Reads every row with no filter or ordering; a missing table yields null rather than
			// an empty list, so callers must check for null.
			return sqlTemplate.queryForList(contactRowMapper, tableName, null, null, null, null, null, "", null);
		}
		return null;
	}

	public static int insertStatuses(String tableName, List<ContactViewData> contacts) {
		if (!WelnotraApplication.mDb.tabIsExist(tableName)) {
			sqlTemplate.getDb(true).execSQL(WelnotraContent.GroupChatContactsTable.getCreateSQL(tableName));
		}

		int count = 0;

		SQLiteDatabase db = sqlTemplate.getDb(true);
		try {
			db.beginTransaction();
			ContactViewData data;
			for (int i = contacts.size() - 1; i >= 0; i--) {
				data = contacts.get(i);
				// A row rejected by a constraint returns -1 and is logged but not counted, and the
				// rest of the batch still commits.
				if (-1 == db.insertWithOnConflict(tableName, null, data.makeGroupChatMemberValue(),
						SQLiteDatabase.CONFLICT_IGNORE)) {
					Log.e("WelnotraDatabase", "cann't insert the contact : " + data.userID);
				} else {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return count;
	}

	public static long insertUserTable(ContactViewData contact) {
		// An existing contact gives -1, the same value SQLiteDatabase.insert returns on failure,
		// so callers cannot tell the two cases apart.
		if (!isContactExists(contact)) {
			return sqlTemplate.getDb(true).insert(WelnotraContent.GroupChatContactsTable.TABLE_NAME, null, contact.makeGroupChatMemberValue());
		} else {
			Log.e("WelnotraDatabase", contact.userID + " is exists.");
			return -1;
		}
	}

	public static boolean isContactExists(ContactViewData contact) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT COUNT(*) FROM ").append(WelnotraContent.GroupChatContactsTable.TABLE_NAME).append(" WHERE ")
				.append("group_chat_contact_id").append(" =?");
		// The contact's userID is compared with the group_chat_contact_id column.
		return sqlTemplate.isExistsBySQL(sql.toString(), new String[] { contact.userID });
	}

	public int deleteChaters(String tableName, String userID) {
		return sqlTemplate.deleteByField(tableName, "group_chat_contact_id", userID);
	}

}
