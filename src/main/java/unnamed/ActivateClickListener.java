/*
 * Click listener that passes its Login screen to Login.requestActivation; the account itself is
 * not read here.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Asks the server to activate the entered account.
 */
public class ActivateClickListener
  implements View.OnClickListener
{
  final Login login;

  public ActivateClickListener(Login login)
  {
    this.login = login;
  }

  public void onClick(View view)
  {
    Login.requestActivation(login);
  }
}
