/*
 * Maps a contact-to-class row to UserRelationalData: user id, class id and duty type. mapRow
 * delegates to readUserRelational.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.data.UserRelationalData;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class UserRelationalRowMapper implements RowMapper {

	public UserRelationalData readUserRelational(Cursor cursor, int rowNum) {

		UserRelationalData item = new UserRelationalData();
		item.setUserID(cursor.getString(cursor.getColumnIndex("contact_id")));
		item.setClassID(cursor.getString(cursor.getColumnIndex("class_id")));
		// On an upgraded file, the stored duty types 0 and 1 have been rewritten to 5 and 6. A
		// NULL duty type reads as 0.
		item.setDutyType(cursor.getInt(cursor.getColumnIndex("duty_type")));

		return item;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readUserRelational(cursor, rowNum);
	}

}
