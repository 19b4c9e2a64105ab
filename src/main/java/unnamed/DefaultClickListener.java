/*
 * Forwards a click to login_mainweixiao on the Login screen, passing along the clicked view.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Default action of the login screen: log in with the entered account.
 */
public class DefaultClickListener
  implements View.OnClickListener
{
  final Login login;

  public DefaultClickListener(Login login)
  {
    this.login = login;
  }

  public void onClick(View view)
  {
    login.login_mainweixiao(view);
  }
}
