/*
 * Detects the soft keyboard by watching this layout's height change between measure passes and
 * reports SHOW or HIDE to an optional listener. It remembers the largest height seen: a pass that
 * shrinks the layout from that maximum counts as shown, and one that restores it counts as hidden.
 */
package com.welnotra.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KeyboardListenLinearLayout extends LinearLayout {

    /** 无键盘状态时候的高度 */
    private int                            maxHeight                   = 0;

    /** 键盘显示状态改变监听事件 */
    public KeyboardListenLinearLayout$IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

    /** 键盘显示状态 初始化中 */
    public static final byte               KEYBOARD_STATE_INIT         = -1;

    /** 键盘隐藏状态 */
    public static final byte               KEYBOARD_STATE_HIDE         = -2;

    /** 键盘显示状态 */
    public static final byte               KEYBOARD_STATE_SHOW         = -3;

    public KeyboardListenLinearLayout(Context context) {
        super(context);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs) {
        
        super(context, attrs);
    }

    /**
     * Example: with maxHeight 1800, a pass measuring 1100 while getHeight is still 1800 reports
     * SHOW, and a later pass measuring 1800 while the height is 1100 reports HIDE. Every pass
     * meeting a condition reports again, so repeats are possible, and KEYBOARD_STATE_INIT is never
     * sent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取总的高度
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        
        //获取当前视图控件的高度
        int currentHeight = getHeight();
        // 获取最大的高度
        int maxHeight = Math.max(this.maxHeight, currentHeight);
        // The maximum only grows, so it keeps the keyboard-free height once the layout has been
        // laid out at that size.
        this.maxHeight = maxHeight;

        if (currentHeight > heightSize && currentHeight == maxHeight) {
            if (onKeyboardStateChangedListener != null) {
                onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
            }
        } else if (currentHeight < heightSize && heightSize == maxHeight) {
            if (onKeyboardStateChangedListener != null) {
                onKeyboardStateChangedListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置 键盘动画改变时候的 状态监听事件
     * 
     * @param onKeyboardStateChangedListener
     */
    public void setOnKeyboardStateChangedListener(
            KeyboardListenLinearLayout$IOnKeyboardStateChangedListener onKeyboardStateChangedListener) {
        this.onKeyboardStateChangedListener = onKeyboardStateChangedListener;
    }
}
