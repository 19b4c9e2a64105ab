// Stand-in for the SlidingMenu library's CanvasTransformerBuilder (own code, written from the transformers in
// package unnamed). Each builder holds the transformer of the steps so far; every step returns a new builder
// whose transformer first runs this one's (CanvasTransformerBuilder.a) and then its own change.
package com.jeremyfeinstein.slidingmenu.lib;

import android.view.animation.Interpolator;

import unnamed.ChainedCanvasTransformer;
import unnamed.NoopCanvasTransformer;
import unnamed.RotateCanvasTransformer;
import unnamed.ScaleCanvasTransformer;
import unnamed.TranslateCanvasTransformer;

public class CanvasTransformerBuilder {
	private final SlidingMenu$CanvasTransformer mTrans;

	public CanvasTransformerBuilder() {
		mTrans = new NoopCanvasTransformer(this);
	}

	private CanvasTransformerBuilder(SlidingMenu$CanvasTransformer trans) {
		mTrans = trans;
	}

	public static SlidingMenu$CanvasTransformer a(CanvasTransformerBuilder builder) {
		return builder.mTrans;
	}

	public CanvasTransformerBuilder zoom(Interpolator interp, int openedX, int closedX, int openedY, int closedY,
			int px, int py) {
		return new CanvasTransformerBuilder(new ScaleCanvasTransformer(this, interp, openedX, closedX, openedY,
				closedY, px, py));
	}

	public CanvasTransformerBuilder rotate(Interpolator interp, int openedDeg, int closedDeg, int px, int py) {
		return new CanvasTransformerBuilder(new RotateCanvasTransformer(this, interp, openedDeg, closedDeg, px, py));
	}

	public CanvasTransformerBuilder translate(Interpolator interp, int openedX, int closedX, int openedY,
			int closedY) {
		return new CanvasTransformerBuilder(new TranslateCanvasTransformer(this, interp, openedX, closedX, openedY,
				closedY));
	}

	public CanvasTransformerBuilder concatTransformer(SlidingMenu$CanvasTransformer next) {
		return new CanvasTransformerBuilder(new ChainedCanvasTransformer(this, next));
	}

	public SlidingMenu$CanvasTransformer build() {
		return mTrans;
	}
}
