/*
 * Applies one view layer type to each part of a SlidingMenu when run, and logs whether that type
 * is the hardware type.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class LayerTypeRunnable implements Runnable {
	private final int layerType;
	final SlidingMenu menu;
	public LayerTypeRunnable(SlidingMenu menu,int layerType){
		this.menu=menu;
		this.layerType=layerType;
	}
	public void run() {
		Log.v("SlidingMenu", "changing layerType. hardware? " + (layerType == View.LAYER_TYPE_HARDWARE));
		menu.getContent().setLayerType(layerType, null);
		menu.getMenu().setLayerType(layerType, null);
		// The secondary menu is skipped when getSecondaryMenu returns null, while the content and
		// main menu are set on every run.
		if (menu.getSecondaryMenu() != null) {
			menu.getSecondaryMenu().setLayerType(layerType, null);
		}
	}
}
