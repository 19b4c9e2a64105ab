/*
 * Creates the schema through the database class's createTables on a fresh install, and otherwise
 * upgrades the file in place. onUpgrade picks a fixed series of step methods from the pair of old
 * and new versions, then runs two more steps that depend only on oldVersion. Most steps look up
 * the live schema first, either through tableExists against sqlite_master or through the
 * table-name map from getTableNames, so they act only on tables that are present.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Opens the app database at schema version 10; onCreate builds the full schema and onUpgrade
 * migrates older files step by step.
 */
public class DatabaseUpgradeHelper extends SQLiteOpenHelper {
	/**
	 * Tag for this class's log output. The only exception is the missing-child message in
	 * migrateSessionIds, which uses the application's test tag.
	 */
	private String TAG = "WelnotraDatabase";
	
	/**
	 * name is the database file name, and a null cursor factory means the platform default.
	 * SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file to choose
	 * between onCreate and onUpgrade.
	 */
	public DatabaseUpgradeHelper(Context context, String name) {
		super(context, name, null, WelnotraDatabase.DATABASE_VERSION);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		Log.d(TAG, "Open Database.");
		super.onOpen(db);
	}

	/**
	 * SQLiteOpenHelper calls this only when the file has no version yet. It builds the current
	 * schema directly, so none of the upgrade steps run.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "Create Database.");
		WelnotraDatabase.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "Upgrade Database version from : " + oldVersion
				+ " to " + newVersion);
		// Each branch lists every step from oldVersion to newVersion (at most 8) in order, because a
		// step assumes the columns and tables of the ones before it; the later steps follow below.
		if(oldVersion == 2 && newVersion == 3) {
			upgradeToVersion3(db);
		}else if(oldVersion == 2 && newVersion == 4) {
			upgradeToVersion3(db);
			addSchemaColumns(db);
		}else if(oldVersion == 2 && newVersion == 5){
			upgradeToVersion3(db);
			addSchemaColumns(db);
			addBirthdayColumn(db);
		}else if(oldVersion == 2 && newVersion == 6){
			upgradeToVersion3( db );
			addSchemaColumns( db );
			addBirthdayColumn( db );
			resetClassRoomSessionState(db);
		}else if (oldVersion == 2 && newVersion == 7) {
			upgradeToVersion3(db);
			addSchemaColumns(db);
			addBirthdayColumn(db);
			resetClassRoomSessionState(db);
			recreateTables(db);
		}else if (oldVersion == 2 && newVersion >= 8) {
			upgradeToVersion3(db);
			addSchemaColumns(db);
			addBirthdayColumn(db);
			resetClassRoomSessionState(db);
			recreateTables(db);
			addGroupChatTargetColumn(db);
		}else if(oldVersion == 3 && newVersion == 4) {
			addSchemaColumns(db);
		}else if(oldVersion == 3 && newVersion == 5) {
			addSchemaColumns(db);
			addBirthdayColumn(db);
		}else if(oldVersion == 3 && newVersion == 6){
			addSchemaColumns( db );
			addBirthdayColumn( db );
			resetClassRoomSessionState(db);
		}else if (oldVersion == 3 && newVersion == 7) {
			addSchemaColumns(db);
			addBirthdayColumn(db);
			resetClassRoomSessionState(db);
			recreateTables(db);
		}else if (oldVersion == 3 && newVersion >= 8) {
			addSchemaColumns(db);
			addBirthdayColumn(db);
			resetClassRoomSessionState(db);
			recreateTables(db);
			addGroupChatTargetColumn(db);
		}else if(oldVersion == 4 && newVersion == 5) {
			addBirthdayColumn(db);
		}else if(oldVersion == 4 && newVersion == 6) {
			addBirthdayColumn(db);
			resetClassRoomSessionState(db);
		}else if (oldVersion == 4 && newVersion == 7) {
			addBirthdayColumn(db);
			resetClassRoomSessionState(db);
			recreateTables(db);
		}else if (oldVersion == 4 && newVersion >= 8) {
			addBirthdayColumn(db);
			resetClassRoomSessionState(db);
			recreateTables(db);
			addGroupChatTargetColumn(db);
		}else if(oldVersion == 5 && newVersion == 6) {
			resetClassRoomSessionState(db);
		}else if(oldVersion == 5 && newVersion == 7) {
			resetClassRoomSessionState(db);
			recreateTables(db);
		}else if(oldVersion == 5 && newVersion >= 8) {
			resetClassRoomSessionState(db);
			recreateTables(db);
			addGroupChatTargetColumn(db);
		}else if (oldVersion == 6 && newVersion == 7) {
			recreateTables(db);
		}else if (oldVersion == 6 && newVersion >= 8) {
			recreateTables(db);
			addGroupChatTargetColumn(db);
		}else if (oldVersion == 7 && newVersion >= 8) {
			addGroupChatTargetColumn(db);
		}
		// These run for any older file, after whatever branch above matched; with newVersion 9 or
		// later the branches that reach version 8 run first.
		if(oldVersion < 9){
			migrateSessionIds(db);
		}
		if (oldVersion < 10) {
			addUniqueKeys(db);
		}
	}

	/**
	 * Gives the tables that the DAOs fill with CONFLICT_IGNORE the UNIQUE key of WelnotraContent, so
	 * a row that is already there is refused; of the rows that share a key, the first one stays.
	 */
	private void addUniqueKeys(SQLiteDatabase db) {
		// Each pair holds a table name and its key column list, which is used both for GROUP BY
		// and for the index.
		String[][] keys = { { "t_class_info", WelnotraContent.ClassInfoTable.UNIQUE_KEY },
				{ USER_CHILDREN_INFO_TABLE_NAME, WelnotraContent.UserChildrenInfoTable.UNIQUE_KEY },
				{ "t_user_school_info", WelnotraContent.UserSchoolTable.UNIQUE_KEY },
				{ "t_address_parents", WelnotraContent.AddressParentsTable.UNIQUE_KEY },
				{ "t_userRoles_info", WelnotraContent.UserRoleInfoTable.UNIQUE_KEY },
				{ "t_userRoles_function_info", WelnotraContent.UserRoleFunctionTable.UNIQUE_KEY } };
		for (String[] key : keys) {
			// Tables that are not in the file are skipped.
			if (tableExists(db, key[0])) {
				// Duplicates have to go before the index is built, because CREATE UNIQUE INDEX
				// fails while two rows share a key. Example: rows with _id 3 and 7 and the same
				// key leave only _id 3.
				db.execSQL("DELETE FROM " + key[0] + " WHERE _id NOT IN (SELECT MIN(_id) FROM " + key[0]
						+ " GROUP BY " + key[1] + ")");
				// The index is named after its table, for example t_class_info_key. IF NOT EXISTS
				// lets the step run again without error.
				db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + key[0] + "_key ON " + key[0] + " (" + key[1] + ")");
			}
		}
	}
	
	private static final String USER_CHILDREN_INFO_TABLE_NAME="t_user_children_info";
	private static final String PARENT_USER_ID="parent_id";
	private static final String CHILD_USER_ID="userId";
	
	/**
	 * Returns the userId of the first t_user_children_info row whose parent_id equals user_id. It
	 * returns null when the table is missing or no row matches. With several children, only the
	 * first row the query yields is used.
	 */
	private String getChildUserId(SQLiteDatabase db, String user_id){
		String childUserId = null;
		if (tableExists(db, USER_CHILDREN_INFO_TABLE_NAME)) {
			Cursor mcursor = db.rawQuery( "select * from "+USER_CHILDREN_INFO_TABLE_NAME+" where "+PARENT_USER_ID+"=?",new String[] { user_id } );
			if (mcursor!=null&&mcursor.moveToNext()) {
				childUserId = mcursor.getString( mcursor.getColumnIndex( CHILD_USER_ID ) );
			}
			mcursor.close();
		}
		return childUserId;
	}
	
	private static final String SESSION_MANAGER_TABLE_NAME = "tmsg_manage";
	private static final String SESSION_ID = "session_id";
	
	/**
	 * Appends the child's user id to plain parent session ids and renames
	 * the matching chat tables accordingly.
	 */
	private void migrateSessionIds(SQLiteDatabase db){
		// All session ids are read and the cursor is closed before any UPDATE, so the updates
		// don't change rows that the cursor is still walking.
		ArrayList<String> sessionIdList = new ArrayList<String>();
		// Chat table names are collected once, before any rename.
		ArrayList<String> chatTableNames = getChatTableNames(db);
		if (tableExists(db, SESSION_MANAGER_TABLE_NAME)) {
			Cursor mCursor = db.rawQuery("select "+SESSION_ID+" from "+SESSION_MANAGER_TABLE_NAME,null);
			if (mCursor!=null) {
				while (mCursor.moveToNext()) {
					String sessionId = mCursor.getString(mCursor.getColumnIndex(SESSION_ID));
					sessionIdList.add(sessionId);
				}
			}
			mCursor.close();
		}
		
		for(String sessionId : sessionIdList){
			// Only ids that start with the parent type code and contain no "_" are rewritten. An
			// id already in the form S_C is skipped, so running the step again never appends a
			// second child id.
			if (sessionId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))&&!sessionId.contains("_")) {
				String childUserId = getChildUserId(db, sessionId);
				if (childUserId!=null) {
					// Example: session id S with child C becomes S_C, in tmsg_manage and in the
					// chat table name.
					String newId = sessionId+"_"+childUserId;
					db.execSQL("UPDATE " + SESSION_MANAGER_TABLE_NAME + " SET " + SESSION_ID + "=? WHERE " 
							+ SESSION_ID + "=?",
							new String[] { newId, sessionId });
					
					for(String tableName:chatTableNames){
						// The session target is taken as the text after "_TO_", so chat_A_TO_S
						// gives S and is renamed to chat_A_TO_S_C.
						String targetNmae = tableName.substring(tableName.indexOf("_TO_") + 4);
						if(sessionId.equals(targetNmae)){
							db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tableName.replace(targetNmae, newId));
							// At most one chat table is renamed for each session.
							break;
						}
					}
				}else {
					// With no child row, the log records the parent id and the session id stays as
					// it is.
					Log.e(WelnotraApplication.TESTTAG, "家长 "+sessionId+" 没有小孩信息！");
				}
			}
		}
	}
	

	/**
	 * Adds group_chat_contact_targetid to every table whose name starts with GroupChatMember_.
	 * ALTER TABLE throws if a table already has the column, and that aborts the upgrade
	 * transaction.
	 */
	private void addGroupChatTargetColumn(SQLiteDatabase db) {
		HashMap<String, String> tableNames = WelnotraDatabase
				.getTableNames(db);
		Set<String> keySet = tableNames.keySet();
		for (String key : keySet) {
			// getTableNames returns a map whose values are the table names; the keys are not used
			// here.
			String tableName = tableNames.get(key);
			if (tableName.startsWith("GroupChatMember_")) {
				db.execSQL("ALTER TABLE " + tableName
						+ " ADD COLUMN group_chat_contact_targetid TEXT ");
			}
		}
	}
	
	/**
	 * Drops six named tables and every chat_ and GroupChatMember_ table, keeps all the others,
	 * then runs createTables to rebuild the schema. Rows in the dropped tables are lost. The
	 * application flag for the 6 to 7 upgrade is set whenever this runs, which happens on every
	 * path through version 7.
	 */
	private void recreateTables(SQLiteDatabase db) {
		HashMap<String, String> tableNames = WelnotraDatabase
				.getTableNames(db);
		Set<String> keySet = tableNames.keySet();
		for (String key : keySet) {
			String tableName = tableNames.get(key);
			// A table that is none of the six names and has neither prefix is kept.
			if ((!tableName.equals("t_user_children_info")
					&& !tableName.equals("t_contact")
					&& !tableName.equals("tmsg_manage")
					&& !tableName.equals("t_class_info")
					&& !tableName.equals("t_userRoles_info")
					&& !tableName.equals("t_userRoles_function_info")
					&& !tableName.startsWith("chat_") && !tableName
						.startsWith("GroupChatMember_"))) {
				continue;
			}
			// The name comes from the current schema listing, so the table exists when it is
			// dropped.
			db.execSQL("DROP TABLE " + tableName);
		}
		Log.d(TAG, "Create Database.");
		WelnotraDatabase.createTables(db);
		WelnotraApplication.setDBUpgradeFrom6To7(true);
	}

	/**
	 * Returns every table whose name starts with chat_, logging each table name it scans.
	 */
	private ArrayList<String> getChatTableNames(SQLiteDatabase db){
		ArrayList<String> chatTableNames = new ArrayList<String>(); 
		HashMap<String, String> tableNames = WelnotraDatabase.getTableNames(db);
		Set<String> keySet = tableNames.keySet();
		for (String key:keySet) {
			String tableName = tableNames.get(key);
			Log.d(TAG, "tableName = "+tableName);
			if (tableName.startsWith("chat_")){
				chatTableNames.add(tableName);
			}
		}
		return chatTableNames;
	}
	/**
	 * Sets state to 0 on every session whose receiver_type is the classRoom type. The
	 * receiver_type column is added by addSchemaColumns, which is why each branch runs this step
	 * after that one.
	 */
	private void resetClassRoomSessionState(SQLiteDatabase db) {
		db.execSQL("UPDATE " + SESSION_MANAGER_TABLE_NAME + " SET " + "state" + "=? WHERE " 
				+ "receiver_type" + "=?",
				new String[] { String.valueOf(0), ReceiverType.classRoom.getType() });
	    
	}
	/**
	 * Errors are logged and swallowed, so the upgrade goes on when the column already exists or
	 * the table is missing.
	 */
	private void addBirthdayColumn(SQLiteDatabase db) {
	    try {
	    	db.execSQL( "ALTER TABLE t_user_children_info ADD COLUMN " + "birthday" + " TEXT " );
		} catch (Exception e) {
			Log.e(TAG, "alter table "+USER_CHILDREN_INFO_TABLE_NAME+" error.",e);
		}
	}
	
	/**
	 * Adds the contact, session and class columns and sets receiver_type to "other" on every
	 * existing session. It then maps duty_type 0 to 5 and 1 to 6; neither 5 nor 6 is rewritten
	 * again, so no row changes twice. Unlike addBirthdayColumn, any failure here throws and aborts
	 * the upgrade.
	 */
	private void addSchemaColumns(SQLiteDatabase db) {
		db.execSQL( "ALTER TABLE t_contact ADD COLUMN user_email TEXT " );
		db.execSQL( "ALTER TABLE tmsg_manage ADD COLUMN receiver_type TEXT " );
		db.execSQL( "UPDATE tmsg_manage SET receiver_type=?", new String[] { "other" } );
		db.execSQL( "ALTER TABLE t_class_info ADD COLUMN calss_grade INTEGER " );
		db.execSQL( "ALTER TABLE t_class_info ADD COLUMN class_type INEGER " );
		db.execSQL("UPDATE " + CONTACT_RELATIONAL_TABLE_NAME + " SET " + DUTY_TYPE + "=? WHERE " 
				+ DUTY_TYPE + "=?",
				new String[] { "5", "0" });
		db.execSQL("UPDATE " + CONTACT_RELATIONAL_TABLE_NAME + " SET " + DUTY_TYPE + "=? WHERE " 
				+ DUTY_TYPE + "=?",
				new String[] { "6", "1" });
	}

	
	/**
	 * Adds user_terminal to t_contact and sets it to "03" on every existing row. Nothing happens
	 * when t_contact is absent.
	 */
	public void upgradeToVersion3(SQLiteDatabase db) {
		if (tableExists(db, CONTACT_TABLE_NAME)) {
			db.execSQL("ALTER TABLE " + CONTACT_TABLE_NAME + " ADD COLUMN "
					+ "user_terminal" + " TEXT ");
			db.execSQL("UPDATE " + CONTACT_TABLE_NAME + " SET " + "user_terminal"
					+ "=?", new String[] { "03" });
			Log.i(TAG, "Upgrade Database version from : 2 to 3 succesful.");
		}
	}
	
		
	/**
	 * Looks in sqlite_master for a table with exactly this name. A null name returns false, and a
	 * query error is logged and also reported as false.
	 */
	public boolean tableExists(SQLiteDatabase db,String tableName) {
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			String sql = "type='table' and name=? ";
			cursor = db.query("sqlite_master", new String[] { "name" }, sql,
					new String[] { tableName }, null, null, null);
			if (cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			Log.e(TAG, "check table is exist error.", e);
		} finally {
			cursor.close();
		}
		return false;
	}
	

	private final static String CONTACT_TABLE_NAME = "t_contact";
	private final static String CONTACT_RELATIONAL_TABLE_NAME = "t_contact_relational";

	private final static String DUTY_TYPE = "duty_type";
}
