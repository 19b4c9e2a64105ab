/*
 * Dialog button listener that dismisses the dialog first, then calls
 * Login.startResetPasswordFromField with null as the second argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.login.Login;

/**
 * Opens the password reset screen for the entered account.
 */
public class ForgotPasswordConfirmListener
  implements DialogInterface.OnClickListener
{
  final Login login;

  public ForgotPasswordConfirmListener(Login login)
  {
    this.login = login;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    Login.startResetPasswordFromField(login, null);
  }
}
