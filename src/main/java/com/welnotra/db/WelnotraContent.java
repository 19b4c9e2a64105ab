/*
 * Gathers the SQL that creates the app's SQLite tables, one nested class per table. Every
 * statement uses CREATE TABLE IF NOT EXISTS, so it can run on every open. An existing table is
 * left as it is, and a column added here reaches only newly created tables. Fixed tables have
 * fixed names; chat, group-member and assessment tables take a full name from the caller, which
 * quote wraps before it enters the SQL. The public UNIQUE_KEY strings form the constraint in each
 * CREATE statement, so other code can name the same columns.
 */
package com.welnotra.db;

/**
 * 数据库表结构: the name, columns and CREATE statement of each table the DAOs, row mappers and
 * DatabaseUpgradeHelper read and write. Tables named per chat, group or period take their name.
 */
public class WelnotraContent {

	private static String quote(String tableName) {
		// Wraps the name in double quotes and doubles any quote inside, so the whole string is
		// read as one identifier even when it holds spaces or dashes: a"b becomes "a""b". A null
		// name throws NullPointerException.
		return "\"" + tableName.replace("\"", "\"\"") + "\"";
	}

	/** 会话列表 tmsg_manage: one row per session and target. */
	public static class MsgManageTable {
		public static String getCreateSQL() {
			// mes_local_id is the row key. The UNIQUE pair allows one row per session and target,
			// and a second insert for the same pair breaks the constraint unless the insert says
			// how to resolve it. unread_num and state start at 0.
			return "CREATE TABLE IF NOT EXISTS tmsg_manage (mes_local_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "session_id TEXT, targetId TEXT, type INTEGER, text TEXT, notice_title TEXT, "
					+ "state INTEGER DEFAULT 0, last_chat_date TEXT, sender TEXT, unread_num INTEGER DEFAULT 0, "
					+ "receiver_type TEXT, UNIQUE (session_id, targetId))";
		}
	}

	/** 联系人 t_contact. */
	public static class UserTable {
		public static String getCreateSQL() {
			// Unlike most tables here it has no UNIQUE clause, so the schema alone does not stop
			// two rows with the same contact_id.
			return "CREATE TABLE IF NOT EXISTS t_contact (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "contact_id TEXT, contact_name TEXT, contact_avatar TEXT, contact_mobile TEXT, "
					+ "user_email TEXT, contact_type INTEGER, contact_birthday TEXT, introduce TEXT, "
					+ "user_terminal TEXT, contact_first_letter TEXT, user_account TEXT, "
					+ "contact_state INTEGER, motto TEXT, class_id TEXT, class_name TEXT)";
		}
	}

	/** 班级 t_class_info: one row per school, user and class. */
	public static class ClassInfoTable {
		public static final String UNIQUE_KEY = "school_id, contact_id, class_id";

		public static String getCreateSQL() {
			// The grade column is spelled calss_grade, and queries must use that spelling.
			return "CREATE TABLE IF NOT EXISTS t_class_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "class_id TEXT, class_name TEXT, calss_grade INTEGER, class_type INTEGER, "
					+ "contact_id TEXT, school_id TEXT, UNIQUE (" + UNIQUE_KEY + "))";
		}
	}

	/** 家长的孩子 t_user_children_info: one row per child and parent. */
	public static class UserChildrenInfoTable {
		/**
		 * A child linked to two parents takes two rows; the same child and parent pair takes only
		 * one.
		 */
		public static final String UNIQUE_KEY = "userId, parent_id";

		public static String getCreateSQL() {
			return "CREATE TABLE IF NOT EXISTS t_user_children_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "userId TEXT, userNick TEXT, schoolid TEXT, schoolName TEXT, classId TEXT, "
					+ "className TEXT, userIcon TEXT, motto TEXT, birthday TEXT, relation TEXT, parent_id TEXT, "
					+ "UNIQUE (" + UNIQUE_KEY + "))";
		}
	}

	/** 老师的学校 t_user_school_info: one row per user and school. */
	public static class UserSchoolTable {
		public static final String UNIQUE_KEY = "userId, schoolId";

		public static String getCreateSQL() {
			return "CREATE TABLE IF NOT EXISTS t_user_school_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "schoolId TEXT, schoolName TEXT, schoolType INTEGER, userId TEXT, UNIQUE (" + UNIQUE_KEY + "))";
		}
	}

	/** 教学组 */
	public static class TeachGroupTable {
		public static final String TABLE_NAME = "t_teach_group";

		public static String getCreateSQL() {
			// parent_id is INTEGER here, while most ids in the schema are TEXT. Groups are unique
			// per school, so the same group_id may appear in two schools.
			return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "group_id TEXT, group_name TEXT, creater_id TEXT, create_time TEXT, school_Id TEXT, "
					+ "parent_id INTEGER, UNIQUE (school_Id, group_id))";
		}
	}

	/** 教学组成员 */
	public static class TeachGroupMemberTable {
		public static final String TABLE_NAME = "t_teach_group_member";

		public static String getCreateSQL() {
			// A member appears once per group and school; the unique triple still lets the same
			// user belong to several groups.
			return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "group_id TEXT, school_Id TEXT, user_id TEXT, UNIQUE (group_id, school_Id, user_id))";
		}
	}

	/** 聊天记录 chat_<targetId>_TO_<sessionId>, one table per session. */
	public static class SessionTable {
		public static String getCreateSQL(String tableName) {
			// tableName is the full chat name built by the caller. message_id is UNIQUE, so a
			// message received twice cannot be stored as two rows.
			return "CREATE TABLE IF NOT EXISTS " + quote(tableName) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "message_id TEXT UNIQUE, text_type INTEGER, msg_type INTEGER, msg_status TEXT, "
					+ "receiver_id TEXT, receivers TEXT, sender_id TEXT, sender_name TEXT, sender_schoolid TEXT, "
					+ "sender_studentid TEXT, text_content TEXT, create_time TEXT)";
		}

		public static String getDropSQL(String tableName) {
			// Uses the same quoting as the create statement, so the same name reaches the same
			// table; IF EXISTS makes dropping an absent table a no-op.
			return "DROP TABLE IF EXISTS " + quote(tableName);
		}
	}

	/** 群聊成员 GroupChatMember_<groupId>, one table per group chat. */
	public static class GroupChatContactsTable {
		/** The prefix of every group's table name. */
		public static final String TABLE_NAME = "GroupChatMember_";

		/**
		 * getCreateSQL takes the full name, so the caller appends the group id to TABLE_NAME, for
		 * example GroupChatMember_42. Each contact id appears once per group.
		 */
		public static String getCreateSQL(String tableName) {
			return "CREATE TABLE IF NOT EXISTS " + quote(tableName) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "group_chat_contact_id TEXT UNIQUE, group_chat_contact_type INTEGER, "
					+ "group_chat_contact_targetid TEXT)";
		}
	}

	/** 评价与考勤 t_assessment_<period>. */
	public static class AssessmentInfor {
		public static String getCreateSQL(String tableName) {
			// There is no unique key, so the same student, class and subject can be stored more
			// than once in one period's table.
			return "CREATE TABLE IF NOT EXISTS " + quote(tableName) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "student_id TEXT, class_id TEXT, subjects TEXT, assessment_type TEXT, attendance_type TEXT)";
		}
	}

	/** 成长记录 t_growthRecord. */
	public static class GrowthProcessRecord {
		public static String getCreateGrowthTableSQL() {
			// Its key column is id, not _id as in the other tables, and msg_id is UNIQUE, so there
			// is one record per message id.
			return "CREATE TABLE IF NOT EXISTS t_growthRecord (id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "msg_id TEXT UNIQUE, type INTEGER, student_id TEXT, content TEXT, sender_id TEXT, date TEXT)";
		}
	}

	/** 通讯录里的家长 t_address_parents: one row per child and parent. */
	public static class AddressParentsTable {
		public static final String UNIQUE_KEY = "user_id, parent_id";

		public static String getCreateSQL() {
			// One parent row per child; a parent of two children takes two rows.
			return "CREATE TABLE IF NOT EXISTS t_address_parents (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "user_id TEXT, parent_id TEXT, parent_name TEXT, parent_mobile TEXT, UNIQUE (" + UNIQUE_KEY + "))";
		}
	}

	/** 用户角色 t_userRoles_info: one row per user, school and role. */
	public static class UserRoleInfoTable {
		public static final String UNIQUE_KEY = "user_id, school_id, role_id";

		public static String getCreateSQL() {
			// role_id is INTEGER, so role ids compare as numbers here and in the function table.
			return "CREATE TABLE IF NOT EXISTS t_userRoles_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "role_id INTEGER, role_name TEXT, user_id TEXT, school_id TEXT, UNIQUE (" + UNIQUE_KEY + "))";
		}
	}

	/** 角色功能 t_userRoles_function_info: one row per user, school, role and function. */
	public static class UserRoleFunctionTable {
		public static final String UNIQUE_KEY = "user_id, school_id, role_id, function_id";

		public static String getCreateSQL() {
			// function_id is TEXT while role_id is INTEGER; a function appears once per user,
			// school and role.
			return "CREATE TABLE IF NOT EXISTS t_userRoles_function_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "function_id TEXT, function_name TEXT, user_id TEXT, school_id TEXT, role_id INTEGER, "
					+ "UNIQUE (" + UNIQUE_KEY + "))";
		}
	}
}
