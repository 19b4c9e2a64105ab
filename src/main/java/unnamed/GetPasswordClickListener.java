/*
 * Click listener that calls Login.requestPasswordFromInput for its Login screen; the clicked view
 * is ignored.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Asks the server to send a new password for the entered account.
 */
public class GetPasswordClickListener
  implements View.OnClickListener
{
  final Login login;

  public GetPasswordClickListener(Login login)
  {
    this.login = login;
  }

  public void onClick(View view)
  {
    Login.requestPasswordFromInput(login);
  }
}
