/*
 * Fills a UserInfo from one contact cursor row, reading every column by name; mapRow delegates to
 * readUserInfo and ignores the row number.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.dao.SQLiteTemplate;

public class UserInfoRowMapper implements SQLiteTemplate.RowMapper {
	@Override
	public Object mapRow(Cursor cursor, int i) {
		return readUserInfo(cursor, i);
	}

	public UserInfo readUserInfo(Cursor cursor, int i) {
		UserInfo userInfo = new UserInfo();
		// Several contact columns feed fields with other names: contact_avatar becomes userIcon,
		// contact_first_letter becomes firstIndex and contact_name becomes userNick.
		userInfo.userIcon = cursor.getString(cursor.getColumnIndex("contact_avatar"));
		userInfo.firstIndex = cursor.getString(cursor.getColumnIndex("contact_first_letter"));
		userInfo.userId = cursor.getString(cursor.getColumnIndex("contact_id"));
		userInfo.userAccount = cursor.getString(cursor.getColumnIndex("user_account"));
		userInfo.userMobile = cursor.getString(cursor.getColumnIndex("contact_mobile"));
		userInfo.birthday = cursor.getString(cursor.getColumnIndex("contact_birthday"));
		userInfo.userNick =  cursor.getString(cursor.getColumnIndex("contact_name"));
		userInfo.status = cursor.getInt(cursor.getColumnIndex("contact_state"));
		userInfo.userType = cursor.getInt(cursor.getColumnIndex("contact_type"));
		// Unlike the contact-view mapper, this one keeps a null user_terminal as null and supplies
		// no default.
		userInfo.userTerminal = cursor.getString(cursor.getColumnIndex("user_terminal"));
		userInfo.userEmail = cursor.getString(cursor.getColumnIndex("user_email"));	
		userInfo.personalSignature = cursor.getString(cursor.getColumnIndex("motto"));
		return userInfo;
	}
}
