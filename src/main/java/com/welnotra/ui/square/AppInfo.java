/*
 * A plain mutable holder for one app-square entry. appType takes one of the four int constants and
 * decides which of the other public fields are filled.
 */
package com.welnotra.ui.square;

import android.os.Bundle;

public class AppInfo {
	public static final int APP_TYPE_HTML5 = 0;
	public static final int APP_TYPE_LOCAL = 1;
	public static final int APP_TYPE_REMOTE = 2;
	public static final int APP_TYPE_THIRD = 3;

	public String appName; // app name
	public String packageName;
	public int appType; // app type
	public int icon_resid; // app icon res_id
	public String html5_url; // app html5 url
	public Class<?> activity; // android activity
	/**
	 * Stays null unless the builder sets it. AppData sets it only for a local entry.
	 */
	public Bundle extra;
	public String downloadUrl;
	public AppPackageInfo appPackageInfo;
}
