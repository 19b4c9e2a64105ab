/*
 * Applies two canvas transformers in sequence on each call: first the one returned by
 * CanvasTransformerBuilder.a(builder), then the one passed in as next.
 */
package unnamed;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.CanvasTransformerBuilder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu$CanvasTransformer;

public class ChainedCanvasTransformer implements SlidingMenu$CanvasTransformer {
	private final SlidingMenu$CanvasTransformer nextTransformer;
	final CanvasTransformerBuilder builder;
	public ChainedCanvasTransformer(CanvasTransformerBuilder builder,SlidingMenu$CanvasTransformer next) {
		this.builder=builder;
		nextTransformer = next;
	}

	public void transformCanvas(Canvas canvas, float percentOpen) {
		CanvasTransformerBuilder.a(builder).transformCanvas(canvas, percentOpen);
		// Runs second, so its changes stack on the canvas state left by the first call; a null
		// next throws here.
		nextTransformer.transformCanvas(canvas, percentOpen);
	}
}
