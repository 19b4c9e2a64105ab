/*
 * Rotates the canvas about a fixed pivot by an angle interpolated between two degree values. The
 * transformer returned by CanvasTransformerBuilder.a(builder) runs first.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.animation.Interpolator;

import com.jeremyfeinstein.slidingmenu.lib.CanvasTransformerBuilder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu$CanvasTransformer;

public class RotateCanvasTransformer implements SlidingMenu$CanvasTransformer {
	private final Interpolator interpolator;
	private final int startDegrees, endDegrees;
	private final int pivotX, pivotY;
	final CanvasTransformerBuilder builder;
	public RotateCanvasTransformer(CanvasTransformerBuilder builder,Interpolator interpolator, int startDegrees, int endDegrees, int pivotX,
			int pivotY) {
		this.builder=builder;
		this.interpolator = interpolator;
		this.startDegrees = startDegrees;
		this.endDegrees = endDegrees;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public void transformCanvas(Canvas canvas, float percentOpen) {
		// Runs before the rotation, so that earlier transformation is already on the canvas when
		// the rotation is added.
		CanvasTransformerBuilder.a(builder).transformCanvas(canvas, percentOpen);
		float interpolatedRatio = interpolator.getInterpolation(percentOpen);
		// Ratio 0 gives endDegrees and ratio 1 gives startDegrees; with start 90, end 0 and a
		// linear ratio of 0.5, (90 - 0) * 0.5 + 0 = 45 degrees.
		float rotation = ((startDegrees - endDegrees) * interpolatedRatio)
				+ endDegrees;
		canvas.rotate(rotation, pivotX, pivotY);
	}
}
