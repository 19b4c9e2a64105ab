// Stand-in for the SlidingMenu library's empty page listener (written from its callers): subclasses override what they need.
package com.jeremyfeinstein.slidingmenu.lib;

public class CustomViewAbove$SimpleOnPageChangeListener implements CustomViewAbove$OnPageChangeListener {
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
	}
}
