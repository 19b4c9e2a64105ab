/*
 * Canvas transformer whose transformCanvas leaves the canvas untouched for every percentOpen, so
 * it adds nothing to the transformers run before or after it.
 */
package unnamed;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.CanvasTransformerBuilder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu$CanvasTransformer;

public class NoopCanvasTransformer implements SlidingMenu$CanvasTransformer {
	final CanvasTransformerBuilder builder;
	public NoopCanvasTransformer(CanvasTransformerBuilder builder){
		this.builder=builder;
	}
	public void transformCanvas(Canvas canvas, float percentOpen) {}
}
