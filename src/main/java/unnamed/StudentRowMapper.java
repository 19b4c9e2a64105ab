/*
 * Builds a Student from a row that joins child, school and class data. The constructor stores a
 * UserChildrenInfoDao, which readStudent does not read, and mapRow delegates to readStudent.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.datainfo.Student;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;
import com.welnotra.db.dao.UserChildrenInfoDao;

public class StudentRowMapper implements RowMapper {
	final UserChildrenInfoDao childrenInfoDao;

	public StudentRowMapper(final UserChildrenInfoDao childrenInfoDao) {
		this.childrenInfoDao = childrenInfoDao;
	}

	public Student readStudent(Cursor cursor, int rowNum) {
		Student item = new Student();
		// The column names must match the query exactly: mostly camel case, but schoolid is all
		// lower case and parent_id is snake_case.
		item.userId = cursor.getString(cursor.getColumnIndex("userId"));
		item.userNick = cursor.getString(cursor.getColumnIndex("userNick"));
		item.schoolId = cursor
				.getString(cursor.getColumnIndex("schoolid"));
		item.schoolName = cursor.getString(cursor
				.getColumnIndex("schoolName"));
		item.classId = cursor.getString(cursor.getColumnIndex("classId"));
		item.className = cursor.getString(cursor
				.getColumnIndex("className"));
		item.userIcon = cursor.getString(cursor.getColumnIndex("userIcon"));
		// The motto column fills personalSignature.
		item.personalSignature = cursor.getString(cursor
				.getColumnIndex("motto"));
		// The upgrade helper adds birthday to t_user_children_info, so rows from before that step
		// read null here.
		item.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
		item.relation = cursor.getString( cursor.getColumnIndex( "relation" ) );
		item.parentId = cursor.getString( cursor.getColumnIndex( "parent_id" ) );
		return item;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readStudent(cursor, rowNum);
	}
}
