/*
 * Holds the Login screen and, on any click of its view, calls Login.closeDropdown with it.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Closes the saved-account dropdown when the account field is tapped.
 */
public class AccountClickListener
  implements View.OnClickListener
{
  final Login login;

  public AccountClickListener(Login login)
  {
    this.login = login;
  }

  public void onClick(View view)
  {
    Login.closeDropdown(login);
  }
}
