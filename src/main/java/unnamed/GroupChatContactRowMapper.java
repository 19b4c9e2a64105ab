/*
 * Maps a group-chat member row to a ContactViewData with a member id, a role type and a target id.
 * mapRow delegates to readGroupChatContact.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.data.ContactViewData;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

public class GroupChatContactRowMapper implements RowMapper {

	public ContactViewData readGroupChatContact(Cursor cursor, int rowNum) {
		ContactViewData item = new ContactViewData();

		item.userID = cursor.getString( cursor
				.getColumnIndex( "group_chat_contact_id" ) );
		// The role type is read as an int, so NULL gives 0.
		item.groupChatRoleType = cursor.getInt( cursor
				.getColumnIndex( "group_chat_contact_type" ) );
		// The upgrade helper adds this column to GroupChatMember_ tables, and rows that existed
		// before have NULL here.
		item.targetId = cursor.getString( cursor
				.getColumnIndex( "group_chat_contact_targetid" ) );
		return item;
	}

	@Override
	public Object mapRow( Cursor cursor, int rowNum ) {
		return readGroupChatContact( cursor, rowNum );
	}
}
