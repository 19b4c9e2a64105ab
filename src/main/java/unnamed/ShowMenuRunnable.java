/*
 * Deferred action that opens the main or secondary menu, or returns to the content, on the
 * SlidingMenu returned by SlidingActivityHelper.a(helper).
 */
package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;

public class ShowMenuRunnable implements Runnable {
	private final boolean showMenu;
	private final boolean secondary;
	final SlidingActivityHelper helper;
	public ShowMenuRunnable(SlidingActivityHelper helper,boolean showMenu, boolean secondary){
		this.helper=helper;
		this.showMenu=showMenu;
		this.secondary=secondary;
	}
	public void run() {
		if (showMenu) {
			// secondary matters only when showMenu is true; each call passes false, which is the
			// animate flag in SlidingMenu's API.
			if (secondary)SlidingActivityHelper.a(helper).showSecondaryMenu(false);
			else SlidingActivityHelper.a(helper).showMenu(false);
		} else {
			SlidingActivityHelper.a(helper).showContent(false);
		}
	}
}
