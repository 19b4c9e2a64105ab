/*
 * Stores and reads chat messages in per-conversation SQLite tables through a SQLiteTemplate built
 * from the app database helper, with one shared row mapper turning rows into ChatData. Callers
 * pass table names, except deleteChatDataItem, which builds its own. Lookups go by message_id,
 * create_time order or msg_status, and several fetches first check that the table exists, then
 * either return null or create it. After a delete, the newest remaining message is copied into the
 * session list row through the session manager DAO, so the list preview matches the table.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.StatusType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.utils.MessageUtils;

import java.util.List;

import unnamed.ChatDataRowMapper;

/***
 * 本地聊天记录
 */
public class WelnotraSessionDao {

	/**
	 * The template is built once per DAO from the shared database instance named by the
	 * application's database name, and every query below runs through it.
	 */
	public WelnotraSessionDao(Context ctx) {
		sqliteTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(ctx,WelnotraApplication.getDbName()).getSQLiteOpenHelper());
	}

	private SQLiteTemplate sqliteTemplate;

	/**
	 * One mapper, shared by all DAO instances, converts each result row into a ChatData.
	 */
	private static final SQLiteTemplate.RowMapper<ChatData> chatRowMapper = new ChatDataRowMapper();
	
	
public int deleteChatDataItem(String targetId,String msgId){
		
		// The table name joins the current user's target id and the peer id, so own id A with
		// targetId B gives chat_A_TO_B.
		String tblName = "chat_" + WelnotraApplication.getTargetId() + "_TO_" + targetId;
		// Removes every row with this message_id, and num holds the count removed until the
		// session update below overwrites it.
		int num = sqliteTemplate.getDb(true).delete(tblName, "message_id =? ".toString(), new String[] { msgId });
		
		if (num!= -1) {
			ContentValues values = new ContentValues();
			SessionManagerData sessionManagerData = new SessionManagerData();
		
		// The newest remaining message by create_time becomes the session preview, and null means
		// the table is now empty.
		ChatData session =fetchLastSession(tblName);
		if(session==null){
			// For an empty table only the preview text is cleared, so last_chat_date and sender
			// keep their old values in the session row.
			values.put( "text", "" );
			
		}
		else
		{
			String msg = MessageUtils.jsonContentToValue(session.contentClient.textContent);
			
			// Image messages show the sender nick with a fixed image label instead of the decoded
			// text content.
			if (session.type==ContentType.image.getCode()) {
				sessionManagerData.contentText = session.sender.userNick +":图片";
			}else{
				sessionManagerData.contentText = session.sender.userNick +":"+msg;
			}
			sessionManagerData.sender=session.sender.userId;
			sessionManagerData.lastChatDateString = session.time;
			values.put("last_chat_date", sessionManagerData.lastChatDateString);
			values.put("text", sessionManagerData.contentText);
			values.put("sender", sessionManagerData.sender);
		}
	// The method now returns the session manager's update count for targetId, not the delete
	// count.
	num =WelnotraApplication.mCacheData.getSessionManagerDao().updateStatus(targetId, values);
	}
		
		return num;
		
	}

	/** 获取未读的通知信息 **/
	public ChatData fetchUnreadNotice(String tblName) {
		
		String userId = WelnotraApplication.getUsersConfig().userId;
		// Picks one message whose sender is not the current user and whose status is not R, and no
		// ordering is passed.
		return sqliteTemplate.queryForObject(chatRowMapper, tblName, null, "sender_id !=? and msg_status !=? ",new String[] { userId, StatusType.R.getStatus() }, null, null, null, null); 
	}
	
	/** 获取未读的本人作业信息 **/
	public List<ChatData> fetchUnreadHomework(String tblName) {
		// Unlike fetchUnreadNotice, this does not filter on sender, so the current user's own
		// unread messages are included.
		return sqliteTemplate.queryForList(chatRowMapper, tblName, null,"msg_status !=? ",new String[] {  StatusType.R.getStatus() }, null, null, null, null);
	}
	
	public List<ChatData> fetchDataWithNoRead(String targetId,String tblName) {
		// A missing table returns null rather than an empty list, so callers must check for null.
		if (!WelnotraApplication.mDb.tabIsExist(tblName)) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(tblName).append(" where ").append(
				"sender_id").append(" = '")
				.append(targetId).append("' ").append(" and ")
				.append("msg_status")
				.append(" = 'S' ");
		List<ChatData> data = sqliteTemplate.queryForListBySql(sb.toString(),
				chatRowMapper, null);
		// Each fetched message is marked R one at a time, and a failed update is only logged, so
		// the returned list holds every row that was S before the loop, even if some stayed S.
		for (int i = 0; i < data.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("msg_status",
					"R");
			try {
				
				updateStatus(data.get(i).id, values,tblName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return data;

	}

	public List<ChatData> fetchSessions(String tableName) {
		// There is no selection and the orderBy is empty, so every row comes back in the table's
		// own order.
		return sqliteTemplate.queryForList(chatRowMapper, tableName, null, null,
				null, null, null, "", null);
	}
	

	public List<ChatData> fetchSessionsOrderByTimeAsc(String tb_name) {
		String tblName = tb_name;
		// Unlike the paged fetch, a missing table is created with the session schema, so the
		// result is an empty list instead of null.
		if (!WelnotraApplication.mDb.tabIsExist(tblName)) {
			SQLiteDatabase db = sqliteTemplate.getDb(true);
			db.execSQL(WelnotraContent.SessionTable.getCreateSQL(tblName));
		}
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(tblName).append(" order by ")
				.append("create_time")
				.append(" ASC ");
		return sqliteTemplate.queryForListBySql(sb.toString(), chatRowMapper,
				null);
	}

	/**
	 * 获得im会话记录
	 */
	public List<ChatData> fetchSessions(String tb_name, int limit, int offset) {
		String tblName = tb_name;

		if (!WelnotraApplication.mDb.tabIsExist(tblName))
			return null;

		StringBuilder sb = new StringBuilder();
		// Results are newest first and paged, so limit 20 with offset 40 returns the 41st to 60th
		// newest messages.
		sb.append("select * from ").append(tblName).append(" order by ")
				.append("create_time")
				.append(" DESC ").append(" limit ").append(limit).append(
						" offset ").append(offset);
		return sqliteTemplate.queryForListBySql(sb.toString(), chatRowMapper,
				null);
	}

	public long insertSessionTable(ChatData session, String tb_name) {
		// The insert acts as a replace: any row with the same message_id is deleted first, so this
		// call never adds a second copy of a message id.
		if (isMsgSessionExists(tb_name,session)) {
			sqliteTemplate.getDb(true).delete(tb_name, "message_id =? ".toString(),
					new String[] { session.id });
			
		}
		// Returns the row id from SQLiteDatabase.insert, or -1 if the insert fails.
		return sqliteTemplate.getDb(true).insert(tb_name, null,
				session.makeTableValues());
	}

	public ChatData fetchLastSession(String tb_name) {
		// Returns the newest message by create_time, limited to one row, and deleteChatDataItem
		// uses it for the session preview.
		return sqliteTemplate.queryForObject(chatRowMapper, tb_name, null,
				null, null, null, null, "create_time DESC ", "1");
	}

	public ChatData fetchsession(String msgID, String tb_name) {

		// This is the same lookup as fetchsessionByMsgID, but ordered newest first, so if
		// duplicates exist the latest one is returned.
		return sqliteTemplate.queryForObject(chatRowMapper, tb_name, null,
				"message_id = ?", new String[] { msgID },
				null, null, "create_time DESC", "1");
	}

	public ChatData fetchsessionByMsgID(String msgID, String tb_name) {

		return sqliteTemplate.queryForObject(chatRowMapper, tb_name, null,
				"message_id = ?", new String[] { msgID },
				null, null, "", "1");
	}

	public int updateStatus(String id, ContentValues values,String tb_name) {
		// Rows are matched on the message_id column, not the row id.
		int sessionId = sqliteTemplate
				.updateById("message_id", tb_name,
						id, values);
		return sessionId;
	}

	public int updateColumen(String tblName, String key, ContentValues values,
			String targetId) {
		int sessionId = sqliteTemplate.updateByTargetId(tblName, targetId, key,
				values);
		return sessionId;
	}

	public int updateSession(String tblName, ContentValues values) {
		int sessionId = sqliteTemplate.update(tblName,  values);
		return sessionId;
	}

	public boolean isMsgSessionExists(String tblName, ChatData session) {
		StringBuilder sb = new StringBuilder();
		// The count query binds the message id as an argument, and isExistsBySQL turns the count
		// into the boolean.
		sb.append("SELECT COUNT(*) FROM ").append(tblName).append(" WHERE ").append(
				"message_id").append(" =?");
		return sqliteTemplate.isExistsBySQL(sb.toString(), new String[] { session.id });
	}
	

}
