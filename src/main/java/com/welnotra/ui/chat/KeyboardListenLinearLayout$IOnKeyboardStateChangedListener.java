/*
 * Callback for keyboard state codes reported by KeyboardListenLinearLayout.
 */
package com.welnotra.ui.chat;

public interface KeyboardListenLinearLayout$IOnKeyboardStateChangedListener {
    public void onKeyboardStateChanged(int state);
}
