/*
 * Turns a tmsg_manage row into the SessionManagerData shown in the session list: text, title, id,
 * state, type, last date, sender, unread count, receiver type and target id. mapRow delegates to
 * readSessionManager.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.data.SessionManagerData;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class SessionManagerRowMapper implements RowMapper {

	public SessionManagerData readSessionManager(Cursor cursor, int rowNum) {
		SessionManagerData manage = new SessionManagerData();
		manage.contentText = cursor.getString(cursor
				.getColumnIndex("text"));
		manage.noticeTitle = cursor.getString(cursor
				.getColumnIndex("notice_title"));
		manage.sessionID = cursor.getString(cursor
				.getColumnIndex("session_id"));
		// state, type and unread_num are read as ints, so NULL gives 0.
		manage.state = cursor.getInt(cursor.getColumnIndex("state"));
		manage.type = cursor.getInt(cursor.getColumnIndex("type"));
		manage.lastChatDateString = cursor.getString(cursor
				.getColumnIndex("last_chat_date"));
		manage.sender = cursor.getString(cursor.getColumnIndex("sender"));
		manage.unreadNum = cursor.getInt(cursor
				.getColumnIndex("unread_num"));
		manage.receiverType = cursor.getString(cursor.getColumnIndex("receiver_type"));
		// The target column is spelled targetId, in camel case, unlike the snake_case columns
		// before it.
		manage.targetId = cursor.getString(cursor.getColumnIndex("targetId"));
		
		// A NULL receiver_type is replaced with "other", the same value the upgrade helper writes
		// into old rows. Callers therefore never see a null receiver type.
		if (null == manage.receiverType) {
			manage.receiverType = ReceiverType.other.getType();
		}
		
		return manage;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readSessionManager( cursor, rowNum );
	}
}
