/*
 * Scales the canvas about a fixed pivot by factors interpolated separately for x and y. The
 * transformer returned by CanvasTransformerBuilder.a(builder) runs first.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.animation.Interpolator;

import com.jeremyfeinstein.slidingmenu.lib.CanvasTransformerBuilder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu$CanvasTransformer;

public class ScaleCanvasTransformer implements SlidingMenu$CanvasTransformer {
	private final Interpolator interpolator;
	private final int startX, endX, startY, endY;
	private final int pivotX, pivotY;
	final CanvasTransformerBuilder builder;
	public ScaleCanvasTransformer(CanvasTransformerBuilder builder,Interpolator interpolator, int startX, int endX, int startY,
			int endY, int pivotX, int pivotY) {
		this.builder=builder;
		this.interpolator = interpolator;
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public void transformCanvas(Canvas canvas, float percentOpen) {
		CanvasTransformerBuilder.a(builder).transformCanvas(canvas, percentOpen);
		float interpolatedRatio = interpolator.getInterpolation(percentOpen);
		// Ratio 0 gives endX and ratio 1 gives startX; with startX 1, endX 0 and a ratio of 0.25,
		// (1 - 0) * 0.25 + 0 = 0.25. Because the bounds are ints, fractional factors appear only
		// between them.
		float scaleX = ((startX - endX) * interpolatedRatio) + endX;
		float scaleY = ((startY - endY) * interpolatedRatio) + endY;
		// Scaling about pivotX and pivotY keeps that point fixed on the canvas.
		canvas.scale(scaleX, scaleY, pivotX, pivotY);
	}
}
