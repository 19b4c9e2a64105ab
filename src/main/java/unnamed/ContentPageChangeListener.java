/*
 * Listens for page selection on a CustomViewAbove and calls setChildrenEnabled on the object
 * returned by CustomViewAbove.a(pager).
 */
package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove$SimpleOnPageChangeListener;

public class ContentPageChangeListener extends CustomViewAbove$SimpleOnPageChangeListener {
	final CustomViewAbove pager;
	public ContentPageChangeListener(CustomViewAbove pager){
		this.pager=pager;
	}
	public void onPageSelected(int position) {
		// When a(pager) returns null there is nothing to toggle, so the selection is ignored.
		if (CustomViewAbove.a(pager) == null) return;
		// children are enabled on pages 0 and 2, disabled on page 1
		switch (position) {
			// Any position other than 0, 1 or 2 matches no case and leaves the enabled state
			// unchanged.
			case 0:
			case 2:
				CustomViewAbove.a(pager).setChildrenEnabled(true);
				break;
			case 1:
				CustomViewAbove.a(pager).setChildrenEnabled(false);
				break;
		}
	}
}
