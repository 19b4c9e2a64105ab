/*
 * Infers soft-keyboard visibility from this layout's bottom edge on each layout pass. The first
 * pass records the bottom as the full height and reports INIT; later passes keep the largest
 * bottom seen so far. A bottom below that maximum reports SHOW, and a return to it after a SHOW
 * reports HIDE.
 */
package com.welnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出/收起的布局：高度变小即键盘弹出（-3），恢复即收起（-2）
 */
public class KeyboardLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_INIT = -1;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}

	private boolean hasInit = false;
	private boolean hasKeyboard = false;
	private int fullHeight;
	private onKybdsChangeListener listener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!hasInit) {
			hasInit = true;
			// b is the bottom coordinate relative to the parent, not a measured height, so
			// fullHeight tracks the lowest bottom edge ever laid out.
			fullHeight = b;
			notifyState(KEYBOARD_STATE_INIT);
		} else {
			fullHeight = Math.max(fullHeight, b);
		}
		// SHOW fires on every layout pass while the layout is shrunk, not only on the change. For
		// example, with full 1800 and b 1100, each pass reports SHOW; when b is back at 1800, HIDE
		// is reported once. On the first pass fullHeight equals b, so neither fires.
		if (hasInit && fullHeight > b) {
			hasKeyboard = true;
			notifyState(KEYBOARD_STATE_SHOW);
		} else if (hasInit && hasKeyboard && fullHeight == b) {
			hasKeyboard = false;
			notifyState(KEYBOARD_STATE_HIDE);
		}
	}

	private void notifyState(int state) {
		if (listener != null) {
			listener.onKeyBoardStateChange(state);
		}
	}
}
