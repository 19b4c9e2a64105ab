/*
 * Builds a ClassInfo from one class row. mapRow only delegates to readClassInfo, which fills
 * public fields directly.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class ClassInfoRowMapper implements RowMapper{
	
	public ClassInfo readClassInfo(Cursor cursor, int rowNum){
		ClassInfo item=new ClassInfo();
		item.classId=cursor.getString(cursor.getColumnIndex("class_id"));
		item.className=cursor.getString(cursor.getColumnIndex("class_name"));
		// The grade comes from calss_grade and the user type from class_type. The upgrade helper
		// adds both columns to t_class_info, so on an upgraded file rows that existed before have
		// NULL there, and NULL reads as 0.
		item.grade=cursor.getInt(cursor.getColumnIndex("calss_grade"));
		item.classUserType=cursor.getInt(cursor.getColumnIndex("class_type"));
		// contact_id becomes userId.
		item.userId=cursor.getString(cursor.getColumnIndex("contact_id"));
		item.schoolId=cursor.getString(cursor.getColumnIndex("school_id"));
		
		return item;
	}
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readClassInfo(cursor,rowNum);
	}

}
