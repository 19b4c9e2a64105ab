/*
 * Identity interpolation: progress is returned unchanged, so 0.3 stays 0.3.
 */
package unnamed;

import android.view.animation.Interpolator;

public class LinearInterpolator implements Interpolator {
	public float getInterpolation(float x) {
		return x;
	}
}
