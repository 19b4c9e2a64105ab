/*
 * Maps one contact-view cursor row into ContactViewData by column name, with mapRow delegating to
 * readContactViewData. The only value that is derived rather than copied is the terminal type,
 * which gets a default when its column is null.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.data.ContactViewData;
import com.welnotra.data.TerminalType;
import com.welnotra.db.dao.SQLiteTemplate;

public class ContactViewRowMapper implements SQLiteTemplate.RowMapper {
	@Override
	public Object mapRow(Cursor cursor, int i) {
		return readContactViewData(cursor, i);
	}

	public ContactViewData readContactViewData(Cursor cursor, int i) {
		ContactViewData contactData = new ContactViewData();
		contactData.userID = cursor.getString(cursor.getColumnIndex("contact_id"));
		contactData.contactName = cursor.getString(cursor.getColumnIndex("contact_name"));
		contactData.contactAvatar = cursor.getString(cursor.getColumnIndex("contact_avatar"));
		contactData.contactFirstLetter = cursor.getString(cursor.getColumnIndex("contact_first_letter"));
		contactData.contactType = cursor.getInt(cursor.getColumnIndex("contact_type"));
		contactData.termType = cursor.getString(cursor.getColumnIndex("user_terminal"));
		// A null user_terminal, such as a contact with no terminal recorded, becomes the sms
		// terminal code instead of staying null.
		if (contactData.termType == null)
			contactData.termType =TerminalType.sms.getCode();
		return contactData;
	}
}
