// Stand-in for the SlidingMenu library's page listener of the content view (written from its callers):
// page 0 shows the menu, page 1 the content, page 2 the secondary menu.
package com.jeremyfeinstein.slidingmenu.lib;

public interface CustomViewAbove$OnPageChangeListener {
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);
}
