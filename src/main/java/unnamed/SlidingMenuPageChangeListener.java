/*
 * Turns page selection in CustomViewAbove into SlidingMenu callbacks: page 0 calls onOpen on
 * a(menu) and page 1 calls onClose on b(menu), each only when that object is non-null.
 */
package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove$OnPageChangeListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingMenuPageChangeListener implements CustomViewAbove$OnPageChangeListener {
	final SlidingMenu menu;
	public SlidingMenuPageChangeListener(SlidingMenu menu){
		this.menu=menu;
	}
	/**
	 * Scroll progress is ignored here; only the selected page triggers anything.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	public void onPageSelected(int position) {
		if (position == 0 && SlidingMenu.a(menu) != null) {
			SlidingMenu.a(menu).onOpen();
		} else if (position == 1 && SlidingMenu.b(menu) != null) {
			SlidingMenu.b(menu).onClose();
		}
	}
}
