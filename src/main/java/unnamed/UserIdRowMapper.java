/*
 * Maps each row to its user_id as a String.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class UserIdRowMapper implements RowMapper{

	/**
	 * Reads user_id as text, so a NULL id comes back as null.
	 */
	public String readUserId(Cursor cursor, int rowNum) {
		String userId = cursor.getString(cursor.getColumnIndex("user_id"));
		return userId;
	}
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readUserId(cursor, rowNum);
	}

}
