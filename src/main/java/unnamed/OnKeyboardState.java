/*
 * Keyboard listener for the LoginCanback screen that scrolls its ScrollView so the form stays in
 * view. State -3 scrolls down to 100 dp, converted to pixels for the screen, and -2 scrolls back
 * to the top; any other state does nothing.
 */
package unnamed;

import com.welnotra.ui.login.LoginCanback;
import com.welnotra.ui.view.KeyboardLayout;

/**
 * Scrolls the account-switch form up 100 dp when the keyboard shows (-3) and back to the top when
 * it hides (-2).
 */
public class OnKeyboardState
  implements KeyboardLayout.onKybdsChangeListener
{
  final LoginCanback loginCanback;

  public OnKeyboardState(LoginCanback loginCanback)
  {
    this.loginCanback = loginCanback;
  }

  public void onKeyBoardStateChange(int state)
  {
    if (-3 == state) {
      LoginCanback.getScrollView(loginCanback).smoothScrollTo(0, LoginCanback.convertDipToPx(loginCanback, 100.0F));
    } else if (-2 == state) {
      LoginCanback.getScrollView(loginCanback).smoothScrollTo(0, 0);
    }
  }
}
