/*
 * Turns a parent row into a ContactsArrayListData.ParentData through its four-argument
 * constructor. mapRow delegates to readParentData.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.data.ContactsArrayListData;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class ParentDataRowMapper implements RowMapper{
	public ContactsArrayListData.ParentData readParentData(Cursor cursor,int rowNum){
		ContactsArrayListData.ParentData item;
		// user_id holds the child's id.
		String childId = cursor.getString(cursor.getColumnIndex("user_id"));
		String parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
		String parentName = cursor.getString(cursor.getColumnIndex("parent_name"));
		String phone = cursor.getString(cursor.getColumnIndex("parent_mobile"));
		
		// The constructor takes its arguments in the order parent id, name, child id, phone, which
		// differs from the order the columns are read.
		item = new ContactsArrayListData.ParentData(parentId,
				parentName,childId,phone);
		return item;
	}
	
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readParentData(cursor, rowNum);
	}
}
