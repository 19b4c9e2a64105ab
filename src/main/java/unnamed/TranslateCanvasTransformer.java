/*
 * Translates the canvas by offsets interpolated separately for x and y. The transformer returned
 * by CanvasTransformerBuilder.a(builder) runs first.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.animation.Interpolator;

import com.jeremyfeinstein.slidingmenu.lib.CanvasTransformerBuilder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu$CanvasTransformer;

public class TranslateCanvasTransformer implements SlidingMenu$CanvasTransformer {
	private final Interpolator interpolator;
	private final int startX, endX, startY, endY;
	final CanvasTransformerBuilder builder;
	public TranslateCanvasTransformer(CanvasTransformerBuilder builder,Interpolator interpolator, int startX, int endX, int startY,
			int endY) {
		this.builder=builder;
		this.interpolator = interpolator;
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.endY = endY;
	}

	public void transformCanvas(Canvas canvas, float percentOpen) {
		CanvasTransformerBuilder.a(builder).transformCanvas(canvas, percentOpen);
		float interpolatedRatio = interpolator.getInterpolation(percentOpen);
		// Ratio 0 gives endX and ratio 1 gives startX; with startX 0, endX -100 and a ratio of
		// 0.5, (0 - (-100)) * 0.5 + (-100) = -50.
		float translationX = ((startX - endX) * interpolatedRatio) + endX;
		float translationY = ((startY - endY) * interpolatedRatio) + endY;
		// The translation is added on top of whatever the first transformer already applied.
		canvas.translate(translationX, translationY);
	}
}
