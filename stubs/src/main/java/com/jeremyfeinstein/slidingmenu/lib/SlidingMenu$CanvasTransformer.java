// Stand-in for the SlidingMenu library's CanvasTransformer (written from its callers in package unnamed):
// changes the canvas the menu behind the content is drawn on, by how far the menu is open (0..1).
package com.jeremyfeinstein.slidingmenu.lib;

import android.graphics.Canvas;

public interface SlidingMenu$CanvasTransformer {
	void transformCanvas(Canvas canvas, float percentOpen);
}
