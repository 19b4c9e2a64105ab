/*
 * Keeps the tmsg_manage table, which has one row per conversation or notice entry keyed by
 * session_id and targetId, and builds the list of those rows for the current user. The three
 * creatDefault methods each add a fixed row for one message type if none exists yet, and they go
 * through insertMsgManageTable, which refuses a session_id and targetId pair that is already
 * present. The fetch methods read rows back through one shared row mapper, mostly ordered by
 * last_chat_date newest first, and most of them leave out rows whose state is 1. Several queries
 * read the current targetId or a hiding flag from WelnotraApplication at call time, so their
 * results depend on that global state. Deletes and updates go straight to the writable database
 * that the shared SQLiteTemplate provides.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraConstant;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;
import com.welnotra.util.DateTimeHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.SessionManagerRowMapper;

public class SessionManagerDao
{
	/**
	 * Shared by every query here, so a change to how rows map to SessionManagerData affects all
	 * fetch results at once.
	 */
	private static final RowMapper<SessionManagerData> sessionRowMapper = new SessionManagerRowMapper();
    
	/**
	 * Wraps the open helper for the database name returned by WelnotraApplication.getDbName() at
	 * construction, so this instance keeps using that database even if the name changes later.
	 */
	private SQLiteTemplate sqlTemplate;

	public SessionManagerDao(Context context) {
		sqlTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(context,WelnotraApplication.getDbName()).getSQLiteOpenHelper());
	}

	/**
	 * Adds the homework entry for targetId only when no row of the homework type exists for that
	 * target, so repeated calls do not add duplicates.
	 */
	public void creatDefaultHomeWorkSession(String targetId){
		// The type column is queried as text, so the numeric prefix is formatted with %d to match
		// the stored value.
		SessionManagerData	defaultUser = isSessionManagerDataTypeExist(targetId,String.format("%d", MessageType.sendHomeWork.getSourceNumberPrefix()));

		if(defaultUser==null){
			defaultUser = new SessionManagerData();
			defaultUser.targetId = targetId;
			defaultUser.contentText = "";
			defaultUser.type = MessageType.sendHomeWork.getSourceNumberPrefix();
			defaultUser.sender = "";
			defaultUser.creatDate  = DateTimeHelper.getNowTime_Date();
			// The last chat time is set to the creation time, which gives the new entry a defined
			// place in last_chat_date ordering.
			defaultUser.lastChatDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(defaultUser.creatDate);
			// fetchSessionsHiddenSchoolNotice filters on these fixed session IDs, and
			// insertMsgManageTable checks uniqueness with the session ID together with targetId.
			defaultUser.sessionID = "HomeWorks";			
			defaultUser.state=0;
			defaultUser.noticeTitle = "家庭作业";
			defaultUser.unreadNum = 0;
			// A result of -1 means either the insert failed or a row with this sessionID and
			// targetId already existed; both cases only log.
			if (insertMsgManageTable(defaultUser)==-1) {
				Log.e("SessionManagerDao", "初始创建家庭作业缺省记录失败！");
			}
		}
	}
	
	/**
	 * Follows the same check-then-insert steps as the homework entry, using the infantInformation
	 * type and its own fixed session ID.
	 */
	public void creatDefaultParentingknowledgeSession(String targetId){
		SessionManagerData	defaultUser = isSessionManagerDataTypeExist(targetId,String.format("%d", MessageType.infantInformation.getSourceNumberPrefix()));

		if(defaultUser==null){
			defaultUser = new SessionManagerData();
			defaultUser.targetId = targetId;
			defaultUser.contentText = "";
			defaultUser.type = MessageType.infantInformation.getSourceNumberPrefix();
			defaultUser.sender = "";
			defaultUser.creatDate  = DateTimeHelper.getNowTime_Date();
			defaultUser.lastChatDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(defaultUser.creatDate);
			defaultUser.sessionID = "Parentingknowledge";			
			defaultUser.state=0;
			defaultUser.noticeTitle = "育儿宝典";
			defaultUser.unreadNum = 0;
			if (insertMsgManageTable(defaultUser)==-1) {
				Log.e("SessionManagerDao", "初始创建育儿宝典记录失败！");
			}
		}
	}
	

	/**
	 * Creates the row with session ID "SchoolNotice", which fetchSessionsHiddenSchoolNotice leaves
	 * out when hiding is on.
	 */
	public void creatDefaultSchoolNoticeSession(String targetId){
		SessionManagerData	defaultUser = isSessionManagerDataTypeExist(targetId,String.format("%d", MessageType.schoolNotice.getSourceNumberPrefix()));

		if(defaultUser==null){
			defaultUser = new SessionManagerData();
			defaultUser.targetId = targetId;
			defaultUser.contentText = "";
			defaultUser.type = MessageType.schoolNotice.getSourceNumberPrefix();
			defaultUser.sender = "";
			defaultUser.creatDate  = DateTimeHelper.getNowTime_Date();
			defaultUser.lastChatDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(defaultUser.creatDate);
			defaultUser.sessionID = "SchoolNotice";			
			defaultUser.state=0;
			defaultUser.noticeTitle = "学校公告";
			defaultUser.unreadNum = 0;
			if (insertMsgManageTable(defaultUser)==-1) {
				Log.e("SessionManagerDao", "初始创建学校公告记录失败！");
			}
		}
	}
	
	/**
	 * Removes every class-room row, whatever its targetId, and returns the number of rows deleted.
	 */
	public int deleteClassGroupRoom() {
		SQLiteDatabase localSQLiteDatabase = sqlTemplate.getDb(true);
		String str = "receiver_type =? ";
		return localSQLiteDatabase.delete("tmsg_manage", str.toString(),new String[] {ReceiverType.classRoom.getType()});
	}
	
	/**
	 * Narrows the class-room delete to rows whose notice_title equals nameString, so rows for
	 * other class groups stay.
	 */
	public int deleteClassGroupRoomByName(String nameString) {
		SQLiteDatabase localSQLiteDatabase = sqlTemplate.getDb(true);
		String str = "receiver_type =? AND notice_title =?";
		return localSQLiteDatabase.delete("tmsg_manage", str.toString(),new String[] {ReceiverType.classRoom.getType(),nameString});
	}
	
	/**
	 *  
	 * @param sender 目标ID
	 * @param isDeleteChatTable 是否删除聊天记录
	 * @return 影响行数
	 */
	public int deletesessionOrNotice(String sender,boolean isDeleteChatTable) {
		// The chat table name joins the current user's targetId with the sender, so it only
		// matches chat tables created for the logged-in target.
		String chatTable = "chat_" + WelnotraApplication.getTargetId()+ "_TO_" + sender;
		// The drop runs only when the flag is set and the table exists, which avoids an error from
		// dropping a missing table; the session row below is deleted either way.
		if(WelnotraApplication.mDb.tabIsExist(chatTable) && isDeleteChatTable){
			SQLiteDatabase localSQLiteDatabase2 = sqlTemplate.getDb(true);
			localSQLiteDatabase2.execSQL(WelnotraContent.SessionTable.getDropSQL(chatTable));
		}
		
		SQLiteDatabase localSQLiteDatabase = sqlTemplate.getDb(true);
		// Matches on session_id alone, so rows with this session ID are removed for every
		// targetId.
		String str = "session_id =? ";
		return localSQLiteDatabase.delete("tmsg_manage", str.toString(),new String[] { sender });
	}
	
	/**
	 * Returns group-chat rows that are not the system user's session and not in state 1, newest
	 * first; it does not filter by targetId.
	 */
	public List<SessionManagerData> fetchChatRoomSessions() {
		StringBuilder localStringBuilder = new StringBuilder();
		String groupChatType = MessageType.groupChat.getSourceNumberPrefix() + "";
		String typeCondition = " in ( " +groupChatType +")";
		localStringBuilder.append("SELECT * from ")
		.append("tmsg_manage")
		.append(" where " + "type")
		.append(typeCondition)
		.append(" and " + "session_id")
		.append(" != " + WelnotraConstant.sysWeixioUserID + " and ")
		.append("state")
		.append(" != " + 1 + " ")
		.append(" ORDER BY ")
		.append("last_chat_date")
		.append(" DESC  ");
		
		return sqlTemplate.queryForListBySql(localStringBuilder.toString(),sessionRowMapper, null);
	}
	
	/**
	 * Returns group-chat rows whose receiver_type is the class-room type, including rows in state
	 * 1, newest first.
	 */
	public List<SessionManagerData> fetchClassGroupChatSessions() {
		StringBuilder localStringBuilder = new StringBuilder();
		String classRoomType = ReceiverType.classRoom.getType();
		String groupChatType = MessageType.groupChat.getSourceNumberPrefix() + "";
		String typeCondition = " and type = " +groupChatType;
		localStringBuilder.append("SELECT * from ")
		.append("tmsg_manage")
		.append(" where " + "receiver_type")
		.append(" = '" +classRoomType +"'")
		.append(typeCondition)
		.append("  ORDER BY ")
		.append("last_chat_date")
		.append(" DESC  ");
		
		return sqlTemplate.queryForListBySql(localStringBuilder.toString(),sessionRowMapper, null);
	}

	/**
	 * Returns rows whose type is "1", ordered by mes_local_id rather than by chat time.
	 */
	public List<SessionManagerData> fetchNotices() {
		return sqlTemplate.queryForList(sessionRowMapper,"tmsg_manage",  null,"type"+"=?", new String[]{"1"}, null, null, "mes_local_id", null);
	}
	
	/**
	 * str is a type to leave out; the result holds the current target's remaining rows that are
	 * not in state 1, newest first.
	 */
	public List<SessionManagerData> fetchSessions(String str) {
		// When the flag is set, the work goes to the variant that also drops the "SchoolNotice"
		// row.
		if (WelnotraApplication.F_HIDDEN_SCHOOLNOTICE) {
			return fetchSessionsHiddenSchoolNotice(str);
		} else {
			String targerId = WelnotraApplication.getTargetId();
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder
					.append("SELECT * from ")
					.append("tmsg_manage")
					.append(" where ")
					.append("type")
					.append(" != ? and ")
					.append("targetId")
					.append(" = ? and ")
					.append("state")
					.append(" != " + 1 + " ")
					.append(" ORDER BY ")
					.append("last_chat_date")
					.append(" DESC  ");

			return sqlTemplate.queryForListBySql(localStringBuilder.toString(),	sessionRowMapper, new String[] { str, targerId });
		}
	}

	/**
	 * 根据Sender id搜索某个聊天记录
	 * @param str
	 * @return
	 */
	public List<SessionManagerData> fetchSessionsBySenderid(String str) {
			// Matches sender exactly with no ordering and no state or targetId filter, so the rows
			// come back in the order the database returns them.
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append("SELECT * from ")
			.append("tmsg_manage")
			.append(" where " + "sender")
			.append(" = ?");
			
			return sqlTemplate.queryForListBySql(localStringBuilder.toString(),sessionRowMapper, new String[] { str });
	}
	
    /**
	 * 通过TargetId获取SessionManagerData的列表
	 * @param tagetId
	 * @return
	 */
	public List<SessionManagerData> fetchSessionsByTargetId(String tagetId , boolean isExcludeHomeWork) {
			// The homework type is put into the SQL text directly, while targetId stays a bound
			// parameter.
			String homeWorkStr = String.format("%d", MessageType.sendHomeWork.getSourceNumberPrefix());

			StringBuilder localStringBuilder = new StringBuilder();
			
			// Choosing true leaves homework rows out; both branches skip state 1 rows and sort
			// newest first.
			if(isExcludeHomeWork)
			{
				localStringBuilder.append("SELECT * from ")
				.append("tmsg_manage")
				.append(" where ")
				.append("type")
				.append(" != " +homeWorkStr + " and ")
				.append("targetId")
				.append(" = ?")
				.append(" and " + "state")
				.append(" != " + 1 + " ")
				.append(" ORDER BY ")
				.append("last_chat_date")
				.append(" DESC  ");
			}
			else
			{
				localStringBuilder.append("SELECT * from ")
				.append("tmsg_manage")
				.append(" where ")
				.append("targetId")
				.append(" = ?")
				.append(" and " + "state")
				.append(" != " + 1 + " ")
				.append(" ORDER BY ")
				.append("last_chat_date")
				.append(" DESC  ");
			}
			
			
			return sqlTemplate.queryForListBySql(localStringBuilder.toString(),sessionRowMapper, new String[] { tagetId });
	}
	
	
	/**
	 * Same as the default fetchSessions query plus a session_id filter that leaves out the default
	 * school notice row.
	 */
	public List<SessionManagerData> fetchSessionsHiddenSchoolNotice(String str) {
		String targerId = WelnotraApplication.getTargetId();
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder
				.append("SELECT * from ")
				.append("tmsg_manage")
				.append(" where " + "session_id")
				.append(" != " + "\"" + "SchoolNotice" + "\""+ " and ")
				.append("type")
				.append(" != ? and ")
				.append("targetId")
				.append(" = ? and ")
				.append("state")
				.append(" != " + 1 + " ")
				.append(" ORDER BY ")
				.append("last_chat_date")
				.append(" DESC  ");

		return sqlTemplate.queryForListBySql(localStringBuilder.toString(),	sessionRowMapper, new String[] { str, targerId });
	
	}
	
	
	/**
	 * 
	 * @param targetId
	 * @return
	 */
	public List<SessionManagerData> fetchUnReadSessions(String targetId) {
		StringBuilder localStringBuilder = new StringBuilder();
		
		// Only these five message types count toward unread sessions; rows of other types are left
		// out even if their unread_num is non-zero.
		String typeCondition = " and type in ( " + (MessageType.ptp.getSourceNumberPrefix()) + " , " +
		(MessageType.eduToHome.getSourceNumberPrefix()) + " , " +
		(MessageType.eduToHomeResponse.getSourceNumberPrefix())+ " , " +
		(MessageType.officeMsg.getSourceNumberPrefix())+ " , " +
		(MessageType.officeResponse.getSourceNumberPrefix()) + ")";
		localStringBuilder.append("SELECT * from ")
		.append("tmsg_manage")
		.append(" where ")
		.append("unread_num")
		.append(" != " + "0"  + " and ")
		.append("targetId")
		.append(" = ?")
		.append(typeCondition)
		.append("  ORDER BY ")
		.append("last_chat_date")
		.append(" DESC  ");
		return sqlTemplate.queryForListBySql(localStringBuilder.toString(),	sessionRowMapper, new String[] { targetId });
	}
	
	/**
	 * Looks up by session_id only with a limit of 1, so when several targets share a session ID
	 * the row returned is whichever one the database yields first.
	 */
	public SessionManagerData fetchsessionOrNotice(String paramString) {
		return sqlTemplate.queryForObject(sessionRowMapper, "tmsg_manage",  null,"session_id"+" = ?", new String[]{paramString}, null, null, "", "1");
	}
	
	/**
	 * Returns -1 when no row matches, so callers can tell a missing session apart from one with 0
	 * unread messages.
	 */
	public int getUnreadNumByID(String id, String targetId) {
		SessionManagerData sessionInfo = sqlTemplate.queryForObject(sessionRowMapper, "tmsg_manage",  null,"session_id"+" = ? and targetId =? ", new String[]{id,targetId}, null, null, "", "1");
		if (sessionInfo == null) {
			return -1;
		} else {
			return sessionInfo.unreadNum;
		}
	}
	
	/**
	 * Returns the new row ID, or -1 when the pair already exists or the insert fails.
	 */
	public long insertMsgManageTable(SessionManagerData sm)
	{
		long id = -1;
		// The existence check is what keeps a session_id and targetId pair from being inserted
		// twice.
		if(!isSessionOrNoticeExists(sm.sessionID ,sm.targetId))
		{
            id= sqlTemplate.getDb(true).insert("tmsg_manage", null, SessionManagerData.makeSessionOrNoticeValues(sm));			
		}
		else
		{
			Log.e("SessionManagerDao", sm.sessionID + " is exists.");
		}
		return id;
	}
	
	/**
	 * Inserts all rows in one transaction and returns how many were added; for example, three
	 * items where one conflicts give 2.
	 */
	public int insertStatuses(List<SessionManagerData> paramList)
    {
        int n = 0;
        SQLiteDatabase localSQLiteDatabase = sqlTemplate.getDb(true);
        try {
            localSQLiteDatabase.beginTransaction();
            // Walks the list from last to first, so rows are inserted in reverse list order.
            for (int index = paramList.size()-1; index >=0; index--) {
                SessionManagerData m = paramList.get(index);
                // CONFLICT_IGNORE makes a row that breaks a constraint return -1 instead of
                // throwing, so the loop logs it and moves on.
                if (-1L == localSQLiteDatabase.insertWithOnConflict("tmsg_manage", null, SessionManagerData.makeSessionOrNoticeValues(m), SQLiteDatabase.CONFLICT_IGNORE)) {
                    Log.e("SessionManagerDao", "cann't insert the sessionOrNotice : " + m.toString());
                    continue;
                }
                n++;
                Log.v("SessionManagerDao", String.format("Insert a sessionOrNotice into database : %s", paramList.toString()));
            }
            // Marked successful after the loop even when some rows were skipped, so the rows that
            // did go in are committed.
            localSQLiteDatabase.setTransactionSuccessful();
        }finally{
            localSQLiteDatabase.endTransaction();
        }
        return n;
    }
	
	
	/**
	 * Returns the first row for this target and type, or whatever queryForObject gives when none
	 * match; the creatDefault methods treat null as absent.
	 */
	public SessionManagerData isSessionManagerDataTypeExist(String targetId,String type) {
		return sqlTemplate.queryForObject(sessionRowMapper, "tmsg_manage",  null,"targetId"+" =? and "+"type"+" =?", new String[]{targetId,type}, null, null, "", "1");

	}
	
	/**
	 * The second argument is compared with the targetId column.
	 */
	public boolean isSessionOrNoticeExists(String sessionId, String name) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("SELECT COUNT(*) FROM ")
				.append("tmsg_manage")
				.append(" WHERE ")
				.append("session_id")
				.append(" =? and ")
				.append("targetId")
				.append(" =?");

		return sqlTemplate.isExistsBySQL(localStringBuilder.toString(),	new String[] { sessionId, name });

	}
	
	/**
	 * Deletes every session row of one target, for example when that target's data is cleared.
	 */
	public int removeByTargetId(String name) {
		SQLiteDatabase localSQLiteDatabase = sqlTemplate.getDb(true);
		String str = "targetId =? ";
		return localSQLiteDatabase.delete("tmsg_manage", str.toString(), new String[] { name });

	}
	
	/**
	 * Rebuilds the full column set from sm and updates by its sessionID alone, so rows with that
	 * session ID under other targets receive the same values.
	 */
	public int updateStatus(SessionManagerData sm)
	  {
	    return updateStatus(sm.sessionID, SessionManagerData.makeSessionOrNoticeValues(sm));
	  }
	
	public int updateStatus(String paramString, ContentValues paramContentValues)
	  {
	    int i = 0;
	    i = sqlTemplate.updateById("session_id","tmsg_manage",paramString,paramContentValues);
	    return i;
	  }
	/**
	 * Narrows the update to rows matching both the targetId and the session_id, in that argument
	 * order.
	 */
	public int updateStatusByTarget(String paramString1,String paramString2, ContentValues paramContentValues)
	  {
	    int i = 0;
	    i = sqlTemplate.updateByTargetIdAndSessionId("targetId","session_id","tmsg_manage",paramString1,paramString2,paramContentValues);
	    return i;
	  }
}
