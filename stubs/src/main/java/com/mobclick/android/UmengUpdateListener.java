// Stand-in for the old Umeng analytics SDK's update listener (written from its two implementers):
// status 0 update found, 1 no update, 2 no Wi-Fi, 3 time out.
package com.mobclick.android;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus);
}
