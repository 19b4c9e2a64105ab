/*
 * Made for one dropdown row with that row's account string, which is fixed at construction; a
 * click writes it into the account field through Login.getAccountEdit before the dropdown closes.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Puts the tapped saved account into the account field and closes the dropdown.
 */
public class AccountItemClickListener
  implements View.OnClickListener
{
  final Login login;
  private final String userAccount;

  public AccountItemClickListener(Login login, String userAccount)
  {
    this.login = login;
    this.userAccount = userAccount;
  }

  public void onClick(View view)
  {
    Login.getAccountEdit(login).setText(userAccount);
    Login.closeDropdown(login);
  }
}
