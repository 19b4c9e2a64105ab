// Stand-in for the pull-down list library's (com.markupartist) scroll-over listener, written from its callers:
// told of touches on the list and of pulls past its top or bottom; true means the move was taken.
package com.markupartist;

import android.view.MotionEvent;

public interface ScrollOverListView$OnScrollOverListener {
	boolean onListViewTopAndPullDown(int delta);

	boolean onListViewBottomAndPullUp(int delta);

	boolean onMotionDown(MotionEvent ev);

	boolean onMotionMove(MotionEvent ev, int delta);

	boolean onMotionUp(MotionEvent ev);
}
