/*
 * Returns input to the fifth power: 0.5 gives 0.03125, 1 gives 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class AccelerateQuintInterpolator implements Interpolator {
	public float getInterpolation(float input) {
		return input * input * input * input * input;
	}
}
