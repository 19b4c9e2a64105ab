/*
 * Maps a course row to a Course through setters. mapRow delegates to readCourse.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.data.Course;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class CourseRowMapper implements RowMapper{
	/**
	 * Reads four text columns from the current row: course, name, school and class. A NULL column
	 * gives a null field.
	 */
	public Course readCourse(Cursor cursor, int rowNum) {
		Course item = new Course();
		item.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
		item.setCourseName(cursor.getString(cursor.getColumnIndex("course_name")));
		item.setSchoolId(cursor.getString(cursor.getColumnIndex("school_id")));
		item.setClassID(cursor.getString(cursor.getColumnIndex("class_id")));
		return item;
	}
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readCourse(cursor, rowNum);
	}
}
