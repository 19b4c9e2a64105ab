// Stand-in for the SlidingMenu library's CanvasTransformerBuilder (own code, written from the transformers in
// package unnamed): only the transformer of the steps so far, which each of them runs first
// (CanvasTransformerBuilder.a). Nothing in the app builds a transformer.
package com.jeremyfeinstein.slidingmenu.lib;

public class CanvasTransformerBuilder {
	private SlidingMenu$CanvasTransformer mTrans;

	/**
	 * mTrans is never set in this stub, so this always gives null.
	 */
	public static SlidingMenu$CanvasTransformer a(CanvasTransformerBuilder builder) {
		return builder.mTrans;
	}
}
