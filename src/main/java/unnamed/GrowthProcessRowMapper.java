/*
 * Builds a GrowthProcessData from one cursor row through its setters, looking each column up by
 * name; mapRow just forwards to readGrowthProcessData, and the row number goes unused.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.data.GrowthProcessData;
import com.welnotra.db.dao.SQLiteTemplate;
import com.welnotra.util.DateTimeHelper;

public class GrowthProcessRowMapper implements SQLiteTemplate.RowMapper {
	@Override
	public Object mapRow(Cursor cursor, int i) {
		return readGrowthProcessData(cursor, i);
	}

	public GrowthProcessData readGrowthProcessData(Cursor cursor, int i) {
		GrowthProcessData processData = new GrowthProcessData();
		processData.setContent(cursor
				.getString(cursor.getColumnIndex("content")));
		// The date is stored as text and goes through DateTimeHelper's SQLite parser before it is
		// set.
		processData.setDate(DateTimeHelper.parseDateTimeFromSqlite(cursor.getString(cursor
				.getColumnIndex("date"))));
		processData.setMsgID(cursor.getString(cursor.getColumnIndex("msg_id")));
		processData.setStudentID(cursor.getString(cursor
				.getColumnIndex("student_id")));
		processData.setSenderID(cursor.getString(cursor
				.getColumnIndex("sender_id")));
		processData.setType(cursor.getInt(cursor.getColumnIndex("type")));
		// The index comes from the id column, whereas the chat mapper reads _id.
		processData.setIndex(cursor.getInt(cursor.getColumnIndex("id")));
		return processData;
	}
}
