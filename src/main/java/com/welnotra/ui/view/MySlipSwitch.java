/*
 * A bitmap toggle. setImageResource decodes the on and off backgrounds and the knob, and onMeasure
 * sizes the view to the on background. onDraw paints the current state's background with the knob
 * at the left (off) or right (on). When a listener is set, a touch release only reports the new
 * state and leaves isSwitchOn unchanged, so the knob moves only once the listener calls
 * setSwitchState or updateSwitchState.
 */
package com.welnotra.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：开/关两张背景图，上面一个滑块；点按切换状态并通知监听者
 */
public class MySlipSwitch extends View {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	private Bitmap switchOnBkg;
	private Bitmap switchOffBkg;
	private Bitmap slipSwitchButton;
	private boolean isSwitchOn = false;
	private OnSwitchListener onSwitchListener;

	public MySlipSwitch(Context context) {
		super(context);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		this.switchOnBkg = BitmapFactory.decodeResource(getResources(), switchOnBkg);
		this.switchOffBkg = BitmapFactory.decodeResource(getResources(), switchOffBkg);
		this.slipSwitchButton = BitmapFactory.decodeResource(getResources(), slipBtn);
		// Both calls are needed. The size depends on the new bitmaps, and the picture changes even
		// when the size does not.
		requestLayout();
		invalidate();
	}

	public void setSwitchState(boolean switchState) {
		isSwitchOn = switchState;
		invalidate();
	}

	public void updateSwitchState(boolean switchState) {
		setSwitchState(switchState);
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until images are set, the default measuring applies. After that, the measure specs are
		// ignored and the on background's pixel size is used; the off background is drawn unscaled
		// at 0,0 inside that size.
		if (switchOnBkg == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(switchOnBkg.getWidth(), switchOnBkg.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bkg = isSwitchOn ? switchOnBkg : switchOffBkg;
		// Nothing is drawn until setImageResource has supplied the bitmaps.
		if (bkg == null || slipSwitchButton == null) {
			return;
		}
		canvas.drawBitmap(bkg, 0, 0, null);
		// Example: a view 100px wide with a 40px knob puts the knob at x 60..100 when on and 0..40
		// when off. Either way the knob is stretched to the view's height.
		int left = isSwitchOn ? getWidth() - slipSwitchButton.getWidth() : 0;
		canvas.drawBitmap(slipSwitchButton, null,
				new Rect(left, 0, left + slipSwitchButton.getWidth(), getHeight()), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release acts. Returning true for every action, including DOWN, is what makes
		// the later UP reach this method.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean newState = !isSwitchOn;
			if (onSwitchListener != null) {
				onSwitchListener.onSwitched(newState);
			} else {
				setSwitchState(newState);
			}
		}
		return true;
	}
}
