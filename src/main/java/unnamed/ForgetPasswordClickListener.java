/*
 * Holds the Login screen and on click calls Login.showForgotPasswordDialog; the clicked view is
 * not used.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Opens the forgot-password prompt from the login screen's forget-password panel.
 */
public class ForgetPasswordClickListener
  implements View.OnClickListener
{
  final Login login;

  public ForgetPasswordClickListener(Login login)
  {
    this.login = login;
  }

  public void onClick(View view)
  {
    Login.showForgotPasswordDialog(login);
  }
}
