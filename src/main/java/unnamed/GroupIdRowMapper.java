/*
 * Maps each row to its group_id as a String, for queries that need only the group ids.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class GroupIdRowMapper implements RowMapper{
	/**
	 * Reads group_id as text, so a NULL id comes back as null.
	 */
	public String readGroupId(Cursor cursor,int rowNum){
		String groupId = cursor.getString(cursor.getColumnIndex("group_id"));
		return groupId;
	}
	
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readGroupId(cursor, rowNum);
	}
}
