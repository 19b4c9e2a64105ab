/*
 * Maps each row to its school id, read from the school_Id column, as a String.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class SchoolIdRowMapper implements RowMapper{
	/**
	 * The column name must match the query's spelling, school_Id.
	 */
	public String readSchoolId(Cursor cursor,int rowNum){
		String schoolId = cursor.getString(cursor.getColumnIndex("school_Id"));
		return schoolId;
	}
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readSchoolId( cursor, rowNum );
	}
}
