/*
 * Tests the WelnotraDatabase helper on files it creates itself and on older files written by hand
 * at versions 7 and 8. It also checks that SessionManagerDao refuses a repeated session row. open
 * sets the static user info and the database name before it calls getInstance, so each test
 * chooses its user type and file first. tearDown closes the database and clears the user info.
 */
package com.welnotra.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraCacheData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.dao.SessionManagerDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app database: created and upgraded (parent session ids, unique keys) by the app's own helper, and a duplicate session row through its DAO. */
@RunWith(RobolectricTestRunner.class)
public class WelnotraDatabaseTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The database returned by open, closed after each test.
	 */
	private WelnotraDatabase db;

	private WelnotraDatabase open(String name, UserType userType) {
		WelnotraCacheData.mUserInfoData = new UserInfo();
		WelnotraCacheData.mUserInfoData.userType = userType.getCode();
		WelnotraApplication.setDbName(name);
		db = WelnotraDatabase.getInstance(app, name);
		return db;
	}

	@After
	public void tearDown() {
		if (db != null) {
			db.close();
		}
		WelnotraCacheData.mUserInfoData = null;
	}

	@Test
	public void aParentsFreshDatabaseHasNoSchoolTable() {
		// The user type set here is patriarch, and it decides which tables the new file gets.
		WelnotraDatabase parentDb = open("welnotra_2001.db", UserType.patriarch);
		assertTrue(parentDb.tabIsExist("tmsg_manage"));
		assertFalse(parentDb.tabIsExist("t_user_school_info"));
	}

	@Test
	public void version8FileGetsParentSessionIdsWithTheChildId() {
		String name = "welnotra_1001.db";
		// The old file is written with plain SQLiteDatabase at the path the helper opens, so the
		// helper finds an existing file rather than creating one.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
		old.execSQL(WelnotraContent.MsgManageTable.getCreateSQL());
		// version 8's table, without the key: the same child stored twice
		old.execSQL("CREATE TABLE t_user_children_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, parent_id TEXT)");
		// Three chat tables whose names end in the session ids 2001, 2002 and 1002, each with a
		// matching tmsg_manage row targeting 1001.
		old.execSQL(WelnotraContent.SessionTable.getCreateSQL("chat_1001_TO_2001"));
		old.execSQL(WelnotraContent.SessionTable.getCreateSQL("chat_1001_TO_2002"));
		old.execSQL(WelnotraContent.SessionTable.getCreateSQL("chat_1001_TO_1002"));
		for (String session : new String[] { "2001", "2002", "1002" }) {
			ContentValues values = new ContentValues();
			values.put("session_id", session);
			values.put("targetId", "1001");
			old.insert("tmsg_manage", null, values);
		}
		ContentValues child = new ContentValues();
		child.put("parent_id", "2001");
		child.put("userId", "3001");
		old.insert("t_user_children_info", null, child);
		old.insert("t_user_children_info", null, child);
		// Version 8 stored on the file is what makes the helper upgrade from 8 when it opens it.
		old.setVersion(8);
		old.close();

		WelnotraDatabase upgraded = open(name, UserType.teacher);
		SQLiteDatabase sql = upgraded.getDb(true);
		assertEquals(10, sql.getVersion());
		Cursor cursor = sql.rawQuery("select session_id from tmsg_manage order by session_id", null);
		StringBuilder sessions = new StringBuilder();
		while (cursor.moveToNext()) {
			sessions.append(cursor.getString(0)).append(' ');
		}
		cursor.close();
		// a parent with a child gets the child's id; a parent without one and a teacher keep theirs
		assertEquals("1002 2001_3001 2002 ", sessions.toString());
		// The chat table is renamed along with its session id, so 2001 with child 3001 becomes
		// chat_1001_TO_2001_3001.
		assertTrue(upgraded.tabIsExist("chat_1001_TO_2001_3001"));
		assertFalse(upgraded.tabIsExist("chat_1001_TO_2001"));
		assertTrue(upgraded.tabIsExist("chat_1001_TO_2002"));
		assertTrue(upgraded.tabIsExist("chat_1001_TO_1002"));
		// one row of the child is left, and the key refuses it again
		assertEquals(-1, sql.insertWithOnConflict("t_user_children_info", null, child, SQLiteDatabase.CONFLICT_IGNORE));
		assertEquals(1, sql.rawQuery("select * from t_user_children_info", null).getCount());
	}

	@Test
	public void version7FileGetsTheGroupMembersTargetColumn() {
		String name = "welnotra_1003.db";
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
		// A version 7 group member table without the targetid column.
		old.execSQL("CREATE TABLE GroupChatMember_5 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_chat_contact_id TEXT)");
		old.setVersion(7);
		old.close();

		// version 8's column, which ContactViewData.makeGroupChatMemberValue writes
		Cursor cursor = open(name, UserType.teacher).getDb(true).rawQuery("select * from GroupChatMember_5", null);
		// getColumnIndex returns -1 for a missing column, so a value of 0 or more shows the
		// upgrade added it.
		assertTrue(cursor.getColumnIndex("group_chat_contact_targetid") >= 0);
		cursor.close();
	}

	@Test
	public void theSameSessionAndTargetAgainIsRefused() {
		open("welnotra_1001.db", UserType.teacher);
		// The DAO is reached through a new WelnotraCacheData after open has set up the database.
		SessionManagerDao dao = new WelnotraCacheData(app).getSessionManagerDao();
		SessionManagerData sm = new SessionManagerData();
		sm.sessionID = "2001_3001";
		sm.targetId = "1001";
		// A positive return is the inserted row; the second, identical insert must return -1.
		sm.type = MessageType.ptp.getSourceNumberPrefix();
		assertTrue(dao.insertMsgManageTable(sm) > 0);
		assertEquals(-1, dao.insertMsgManageTable(sm));
	}
}
