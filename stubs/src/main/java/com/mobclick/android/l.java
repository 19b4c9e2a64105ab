// Stand-in for the old Umeng analytics SDK's resource finder (written from its callers): the id of the
// app's resource of the given type and name.
package com.mobclick.android;

import android.content.Context;

public class l {
	public static int a(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
