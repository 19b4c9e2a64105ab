/*
 * Maps a role row to a Role. The constructor stores a UserRoleInfoDao, and readRole does not read
 * it.
 */
package unnamed;

import android.database.Cursor;

import com.welnotra.datainfo.Role;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;
import com.welnotra.db.dao.UserRoleInfoDao;


public class RoleRowMapper implements RowMapper{
	final UserRoleInfoDao roleInfoDao;
	public RoleRowMapper(UserRoleInfoDao roleInfoDao) {
		super();
		this.roleInfoDao = roleInfoDao;
	}
	/**
	 * role_id is read as an int, so NULL gives 0. role_name is read as text.
	 */
	public Role readRole(Cursor cursor,int rowNum){
		Role role = new Role();
		role.roleId = cursor.getInt(cursor.getColumnIndex("role_id"));
		role.roleName = cursor.getString(cursor.getColumnIndex("role_name"));
		return role;
	}
	@Override
	public Object mapRow(Cursor cursor, int rowNum) {
		return readRole( cursor, rowNum );
	

	}
}
