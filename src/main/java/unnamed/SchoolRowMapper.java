/*
 * Builds a School from a row with camel-case column names. It holds a UserSchoolDao set in the
 * constructor, and mapRow delegates to readSchool.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.datainfo.School;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;
import com.welnotra.db.dao.UserSchoolDao;

public class SchoolRowMapper implements RowMapper{
	final UserSchoolDao schoolDao;
	public SchoolRowMapper(UserSchoolDao schoolDao) {
		super();
		this.schoolDao = schoolDao;
	}



	/**
	 * Reads schoolId, schoolName, schoolType and userId. schoolType is stored in the type field,
	 * and any NULL column gives a null field.
	 */
	public School readSchool(Cursor cursor, int rowNum){
		School item=new School();
		item.schoolId=cursor.getString(cursor.getColumnIndex("schoolId"));
		item.schoolName=cursor.getString(cursor.getColumnIndex("schoolName"));
		item.type=cursor.getString(cursor.getColumnIndex("schoolType"));
		item.userId=cursor.getString(cursor.getColumnIndex("userId"));
		return item;
	}


	
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readSchool( cursor, rowNum );
	}

}
