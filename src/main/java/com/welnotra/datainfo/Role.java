/*
 * Names one role in a school together with its permitted functions, and maps the role to column
 * values tied to a user and school id.
 */
package com.welnotra.datainfo;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户角色
 */
public class Role implements Serializable{
	private static final long serialVersionUID = 7301551405340168503L;
	public int        roleId;               //角色ID
	public String     roleName;             //角色名称
	public ArrayList<Function>  function;   //角色权限功能
	

	/**
	 * Only roleId and roleName are written, and the function list is left out of these values.
	 */
	public static ContentValues makeUserRelationalValues(String userID, String schoolID, Role role) {
		ContentValues values = new ContentValues();
		values.put("role_id", role.roleId);
		values.put("role_name", role.roleName);
		values.put("user_id", userID);
		values.put("school_id", schoolID);
		return values;
	}
	
	
}
