/*
 * Focus listener holding the Login screen; it acts only when focus arrives, never when focus
 * leaves.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Closes the saved-account dropdown when the account field gains focus.
 */
public class AccountFocusListener
  implements View.OnFocusChangeListener
{
  final Login login;

  public AccountFocusListener(Login login)
  {
    this.login = login;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus) {
      Login.closeDropdown(login);
    }
  }
}
