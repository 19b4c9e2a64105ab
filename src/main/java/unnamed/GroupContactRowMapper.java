/*
 * Builds a GroupContact from a teaching-group row. mapRow delegates to readGroupContact.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class GroupContactRowMapper implements RowMapper{
	public GroupContact readGroupContact(Cursor cursor,int rowNum){
		
		GroupContact contact = new GroupContact();
		// group_id and parent_id are read as text and parsed with Integer.valueOf. That throws
		// NumberFormatException for a NULL or non-numeric value, which stops the mapping of that
		// row.
		contact.groupId = Integer.valueOf( cursor.getString(cursor.getColumnIndex("group_id")));
		contact.text = cursor.getString( cursor.getColumnIndex( "group_name" ) );
		contact.text = cursor.getString( cursor.getColumnIndex( "group_name" ) );
		contact.createUser = cursor.getString( cursor.getColumnIndex( "creater_id" ) );
		contact.createTime = cursor.getString( cursor.getColumnIndex( "create_time" ) );
		// The school column is spelled school_Id, with a capital I, in this query.
		contact.schoolId = cursor.getString( cursor.getColumnIndex( "school_Id" ) );
		contact.parentId = Integer.valueOf( cursor.getString(cursor.getColumnIndex("parent_id")));
		
		return contact;
	}
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readGroupContact( cursor, rowNum );
	}
}
