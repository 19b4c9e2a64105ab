/*
 * A toggle built from a LinearLayout whose gravity places one text button at the left (off) or the
 * right (on). A click flips status at once, slides the button across the free width with a 200ms
 * TranslateAnimation and reports the new status. The static helpers let the animation listeners
 * reach the button and reopen the switch afterwards. setSwitchStatus changes the state without
 * animating or notifying.
 */
package com.welnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SwitchLeftAnimationListener;
import unnamed.SwitchRightAnimationListener;

/**
 * 左右拨动开关：按钮在右为开、在左为关，点按时滑到另一边并通知监听者
 */
public class SwitchView extends LinearLayout implements View.OnClickListener {

	public interface OnSwitchChangeListener {
		void onSwitchChanged(boolean flag);
	}

	private final TextView switchButton;
	private boolean status = false;
	/**
	 * Blocks overlapping clicks. It is cleared when a slide starts and set back to true only
	 * through setAnimationFinished.
	 */
	private boolean animationFinished = true;
	private OnSwitchChangeListener listener;

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
		switchButton = new TextView(context);
		switchButton.setBackgroundColor(Color.rgb(0x2e, 0x8b, 0x57));
		switchButton.setTextColor(Color.WHITE);
		switchButton.setGravity(Gravity.CENTER);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		switchButton.setPadding(padding, padding / 2, padding, padding / 2);
		addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(this);
		// Starting in the off state also gives the button its text and its left gravity.
		setSwitchStatus(false);
	}

	public static View getSwitchButton(SwitchView view) {
		return view.switchButton;
	}

	public static void setAnimationFinished(SwitchView view, boolean finished) {
		view.animationFinished = finished;
	}

	public void setSwitchStatus(boolean on) {
		status = on;
		switchButton.setText(on ? "开" : "关");
		// The button's position comes from gravity, not from a translation, so this call jumps
		// without any animation.
		setGravity((on ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
	}

	public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (!animationFinished) {
			return;
		}
		animationFinished = false;
		status = !status;
		switchButton.setText(status ? "开" : "关");
		// The travel distance is the free width. For example, a 120px switch with a 50px button
		// slides 70px right when turning on and 70px left when turning off.
		int distance = getWidth() - switchButton.getWidth();
		TranslateAnimation animation = new TranslateAnimation(0, status ? distance : -distance, 0, 0);
		animation.setDuration(200);
		Animation.AnimationListener end = status ? new SwitchRightAnimationListener(this)
				: new SwitchLeftAnimationListener(this);
		animation.setAnimationListener(end);
		switchButton.startAnimation(animation);
		// The listener receives the new status when the slide starts, not when it ends.
		if (listener != null) {
			listener.onSwitchChanged(status);
		}
	}
}
