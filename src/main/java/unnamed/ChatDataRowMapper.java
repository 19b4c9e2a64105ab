/*
 * Turns one SQLite cursor row holding a chat message into a ChatData object by reading each column
 * by name. mapRow is the RowMapper entry point and just delegates to readChatData, which never
 * reads the row-number argument.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.datainfo.ChatData;
import com.welnotra.db.dao.SQLiteTemplate;

public class ChatDataRowMapper implements SQLiteTemplate.RowMapper {
	@Override
	public Object mapRow(Cursor cursor, int i) {
		return readChatData(cursor, i);
	}

	public ChatData readChatData(Cursor cursor, int i) {
		ChatData chatData = new ChatData();
		// Each column is looked up by name on every call, and getColumnIndex gives -1 for an
		// absent column, so the query must select every column named here.
		chatData.index = cursor.getInt(cursor.getColumnIndex("_id"));
		chatData.id = cursor.getString(cursor.getColumnIndex("message_id"));
		// Writes into the nested contentClient, receiver and sender objects without creating them,
		// so ChatData must already hold them.
		chatData.contentClient.textType = cursor.getInt(cursor.getColumnIndex("text_type"));
		chatData.type = cursor.getInt(cursor.getColumnIndex("msg_type"));
		chatData.status = cursor.getString(cursor.getColumnIndex("msg_status"));
		chatData.receiver.userId = cursor.getString(cursor.getColumnIndex("receiver_id"));
		chatData.receivers =cursor.getString(cursor.getColumnIndex("receivers"));
		chatData.sender.userId = cursor.getString(cursor.getColumnIndex("sender_id"));
		chatData.sender.userNick = cursor.getString(cursor.getColumnIndex("sender_name"));
		chatData.sender.schoolId = cursor.getString(cursor.getColumnIndex("sender_schoolid"));
		chatData.sender.studentId = cursor.getString(cursor.getColumnIndex("sender_studentid"));
		chatData.contentClient.textContent = cursor.getString(cursor.getColumnIndex("text_content"));
		chatData.time = cursor.getString(cursor.getColumnIndex("create_time"));
		return chatData;
	}
}
