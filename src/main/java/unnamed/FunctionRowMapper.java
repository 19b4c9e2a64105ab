/*
 * Maps a row to a Function with its id and name. The constructor stores a UserRoleFunctionDao;
 * readFunction does not read it.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.datainfo.Function;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;
import com.welnotra.db.dao.UserRoleFunctionDao;


public class FunctionRowMapper implements RowMapper {

	final UserRoleFunctionDao roleFunctionDao;

	public FunctionRowMapper(UserRoleFunctionDao roleFunctionDao) {
		super();
		this.roleFunctionDao = roleFunctionDao;
	}

	/**
	 * Reads function_id and function_name as text from the current row.
	 */
	public Function readFunction(Cursor cursor, int rowNum) {
		Function function = new Function();
		function.functionId = cursor.getString(cursor
				.getColumnIndex("function_id"));
		function.functionName = cursor.getString(cursor
				.getColumnIndex("function_name"));
		return function;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readFunction(cursor, rowNum);
	}
}
