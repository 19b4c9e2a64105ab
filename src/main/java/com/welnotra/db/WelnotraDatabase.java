/*
 * Process-wide holder of the app's SQLite database. getInstance keeps one instance per database
 * name, and its DatabaseUpgradeHelper supplies readable or writable handles through getDb. Static
 * helpers create tables from WelnotraContent definitions on a caller's SQLiteDatabase: the core
 * set always, the school table for teachers, the group tables for teachers when the group switch
 * is on, and the dated assessment, growth and per-name session tables on demand. dbName and
 * openHelper are static, so a new instance replaces the helper for every caller, and after close
 * the next getInstance builds a fresh instance.
 */
package com.welnotra.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.util.DateTimeHelper;
import com.welnotra.util.DebugTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import unnamed.DatabaseUpgradeHelper;

public class WelnotraDatabase {
	/**
	 * The name that getInstance compares against to decide whether to build a new instance.
	 */
	private static String dbName;
	private static DatabaseUpgradeHelper openHelper = null;// 应该小心使用, close()以后就不要使用了
	private static WelnotraDatabase instance = null;
	/** 数据库版本号 **/
	public static final int DATABASE_VERSION = 10;
	public static final DateFormat DB_DATE_FORMATTER = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private WelnotraDatabase(Context context, String dbName) {
		WelnotraDatabase.dbName = dbName;
		// Each construction replaces the static helper, so getDb hands out handles for the newest
		// database name.
		openHelper = new DatabaseUpgradeHelper(context, dbName);
	}

	/** 创建核心表 **/
	public static void createTables(SQLiteDatabase db) {
		createCoreTables(db);
	}

	private static HashMap<String, String> queryTableNames(SQLiteDatabase db) {
		HashMap<String, String> tableNames = new HashMap<String, String>();
		// sqlite_master also lists indexes, views and triggers; each row's tbl_name is taken, so
		// an index adds the name of its table, and the map removes duplicates.
		Cursor cursor = db.rawQuery("select * from sqlite_master", null);
		if (cursor != null) {
			String tblName;
			while (cursor.moveToNext()) {
				tblName = cursor.getString(cursor.getColumnIndex("tbl_name"));
				// The key and the value are the same, so the map works as a set of names.
				tableNames.put(tblName, tblName);
			}
			cursor.close();
		}
		return tableNames;
	}

	/** 查询数据库中所有的表名 **/
	public static HashMap getTableNames(SQLiteDatabase db) {
		return queryTableNames(db);
	}

	private static void createCoreTables(SQLiteDatabase db) {
		// These four tables are created for every user type.
		db.execSQL(WelnotraContent.MsgManageTable.getCreateSQL());
		db.execSQL(WelnotraContent.UserTable.getCreateSQL());
		db.execSQL(WelnotraContent.ClassInfoTable.getCreateSQL());
		db.execSQL(WelnotraContent.UserChildrenInfoTable.getCreateSQL());

		//老师这端独有的表
		if (WelnotraApplication.getUsersConfig().userType == UserType.teacher.getCode()){
			db.execSQL(WelnotraContent.UserSchoolTable.getCreateSQL());

			// The group tables need both a teacher user and the F_TACHER_GROUP switch.
			if (WelnotraApplication.F_TACHER_GROUP){
				createTeacherGroupTables(db);
			}
		}
	}
	public static void creatAssessmentTable(SQLiteDatabase db){
		// One table per formatted date, so a date string D gives t_assessment_D; the existence
		// check goes through WelnotraApplication.mDb rather than db and skips the CREATE when that
		// table already exists.
		String strDate = DateTimeHelper.tableNameFormat(new Date());
		String tableName = "t_assessment_"+strDate;
		if (!WelnotraApplication.mDb.tabIsExist(tableName))
			db.execSQL(WelnotraContent.AssessmentInfor.getCreateSQL(tableName));
	}
	/** 创建成长记录表 **/
	public static void creatGrowthTable(SQLiteDatabase db){
		// Same guard as the assessment table, but for one fixed table name.
		if (!WelnotraApplication.mDb.tabIsExist("t_growthRecord"))
			db.execSQL(WelnotraContent.GrowthProcessRecord.getCreateGrowthTableSQL());
	}
	/** 创建发送和接收的聊天表 **/
	public static void creatSessionTable(String tableName, SQLiteDatabase db){
		// Timing wraps only the CREATE, and unlike the assessment and growth tables no existence
		// check is made first.
		DebugTimer.betweenStart(String.format("create "+tableName+" DB"));
		db.execSQL(WelnotraContent.SessionTable.getCreateSQL(tableName));
		DebugTimer.betweenEnd("UserTable DB");
	}
	/** 创建老师端群组的相关表**/
	public static void createTeacherGroupTables(SQLiteDatabase db){
		db.execSQL(WelnotraContent.TeachGroupTable.getCreateSQL());
		db.execSQL(WelnotraContent.TeachGroupMemberTable.getCreateSQL());
	}
	/**
	 * 获取WeixiaoDatabase的单一实例
	 * 
	 * @param context
	 *            : 调用者的上下文
	 * @param dbName
	 *            : 数据库名
	 * @return WelnotraDatabase实例
	 */
	public static synchronized WelnotraDatabase getInstance(Context context,
			String dbName) {
		// The first call builds the instance; later calls reuse it while the name matches and
		// build a replacement when the name differs.
		if (instance == null) {
			instance = new WelnotraDatabase(context, dbName);
			WelnotraDatabase.dbName = dbName;
		} else {
			// For example, opening a.db and then b.db makes the second call build a new instance
			// and helper, which replace the a.db pair in the static fields.
			if (!WelnotraDatabase.dbName.equals(dbName)) {
				if (null != instance) {
					instance = new WelnotraDatabase(context, dbName);
				}
			}
		}

		return instance;
	}

	public void clearData() {
		// Removes all rows from these two tables and keeps their schemas.
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.execSQL("DELETE FROM t_contact");
		db.execSQL("DELETE FROM tmsg_manage");
	}

	/**
	 * 关闭DB Helper
	 */
	public void close() {

		// A second close finds a null instance and skips openHelper.close().
		if (instance != null) {
			openHelper.close();
			instance = null;
		}

	}

	public SQLiteDatabase getDb(boolean isWritable) {
		SQLiteDatabase db = null;
		// Both branches go through the shared static helper.
		db = isWritable ? openHelper.getWritableDatabase() : openHelper
				.getReadableDatabase();
		return db;
	}

	public SQLiteOpenHelper getSQLiteOpenHelper() {
		return openHelper;
	}

	public boolean tabIsExist(String tableName) {
		boolean result = false;
		// A null name counts as absent, and the database is not touched.
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// The bound name together with type='table' matches only tables, so a view or index
			// with that name gives false.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			// trim removes surrounding spaces, so " t_user " matches t_user.
			cursor = getDb(false).rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return result;
	}
}
