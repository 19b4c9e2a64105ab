/*
 * Maps a row to the class grade, which is read from the calss_grade column and returned boxed
 * through mapRow.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class ClassGradeRowMapper implements RowMapper{
	/**
	 * getInt is used, so a NULL grade comes back as 0 rather than null.
	 */
	public Integer readClassGrade(Cursor cursor,int rowNum){
		Integer grade = cursor.getInt(cursor.getColumnIndex("calss_grade"));
		return grade;
	}
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readClassGrade( cursor, rowNum );
	}
}
