/*
 * Converts dip to pixels using the display density.
 */
package com.welnotra.util;

import android.content.Context;

public class UnitTransformUtil {

	/** dip to pixels on this screen, rounded. */
	public static float dip2px(Context context, float dip) {
		// Adding 0.5 before the int cast rounds half up: 3 dip at density 1.5 is 4.5, plus 0.5 is
		// 5.0, so the result is 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
