/*
 * Names one permission function and turns it into column values that link it to a user, school and
 * role id; those ids come from the caller, not from the object.
 */
package com.welnotra.datainfo;

import android.content.ContentValues;

import java.io.Serializable;

public class Function  implements Serializable {
	private static final long serialVersionUID = -645019866266466320L;
	public String  functionId;
	public String functionName;
	
	
	public static ContentValues makeUserRoleFunctionValues(String userID, String schoolID, int roleID, Function function) {
		ContentValues values = new ContentValues();
		values.put("function_id", function.functionId);
		values.put("function_name", function.functionName);
		values.put("user_id", userID);
		values.put("school_id", schoolID);
		values.put("role_id", roleID);
		return values;
	}	
}
