/*
 * Drives the login screen's icon animation from the keyboard-layout state, passing true for state
 * -3 and false for -2 and ignoring other states.
 */
package unnamed;

import com.welnotra.ui.login.Login;
import com.welnotra.ui.view.KeyboardLayout;

public class LoginKeyboardStateListener
  implements KeyboardLayout.onKybdsChangeListener
{
  final Login login;

  public LoginKeyboardStateListener(Login login)
  {
    this.login = login;
  }
  
  public void onKeyBoardStateChange(int state)
  {
    if (-3 == state) {
      Login.animateIcon(login, true);
    } else if (-2 == state) {
        Login.animateIcon(login, false);
    }
  }
}
