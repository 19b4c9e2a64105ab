/*
 * Holds a single public apk URL, which AppInfo can reference through appPackageInfo.
 */
package com.welnotra.ui.square;

public class AppPackageInfo {
    public String apkurl;
}
