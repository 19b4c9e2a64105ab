/*
 * Dialog button listener that only dismisses the dialog; the stored Login screen is never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.login.Login;

/**
 * Closes the forgotten-password dialog.
 */
public class ForgotPasswordCancelListener
  implements DialogInterface.OnClickListener
{
  final Login login;

  public ForgotPasswordCancelListener(Login login)
  {
    this.login = login;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
