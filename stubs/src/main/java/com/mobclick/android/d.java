// Stand-in for the old Umeng analytics SDK's download state (written from UpdateCheckThread):
// a not downloaded, b downloading, c downloaded.
package com.mobclick.android;

public enum d {
	a, b, c
}
