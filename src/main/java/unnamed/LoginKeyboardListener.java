/*
 * Scrolls the login screen by keyboard-layout state. State -3 smooth-scrolls to 100 dip from the
 * top, converted to pixels, and -2 scrolls back to the top. Other states are ignored.
 */
package unnamed;

import com.welnotra.ui.login.Login;
import com.welnotra.ui.view.KeyboardLayout;

public class LoginKeyboardListener
  implements KeyboardLayout.onKybdsChangeListener
{
  final Login login;

  public LoginKeyboardListener(Login login)
  {
    this.login = login;
  }
  
  public void onKeyBoardStateChange(int state)
  {
    if (-3 == state) {
      Login.getScrollView(login).smoothScrollTo(0, Login.dipToPx(login, 100.0F));
    } else if (-2 == state) {
      Login.getScrollView(login).smoothScrollTo(0, 0);
    }
  }
}
