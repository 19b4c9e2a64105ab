/*
 * Listener for ScrollOverListView in which every callback returns false and changes no state,
 * whatever delta or motion event it receives.
 */
package unnamed;

import android.view.MotionEvent;

import com.markupartist.ScrollOverListView;
import com.markupartist.ScrollOverListView$OnScrollOverListener;

public class ScrollOverEmptyListener implements ScrollOverListView$OnScrollOverListener {
	final ScrollOverListView view;
	public ScrollOverEmptyListener(ScrollOverListView view){
		this.view=view;
	}
	public boolean onListViewTopAndPullDown(int delta) {
		return false;
	}
	public boolean onListViewBottomAndPullUp(int delta) {
		return false;
	}
	public boolean onMotionDown(MotionEvent ev) {
		return false;
	}
	public boolean onMotionMove(MotionEvent ev, int delta) {
		return false;
	}
	public boolean onMotionUp(MotionEvent ev) {
		return false;
	}
}
