/*
 * On click, empties the login screen's password field and hides the button that clears it, leaving
 * the account text untouched.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

public class ClearAccountClickListener
  implements View.OnClickListener
{
  final Login login;

  public ClearAccountClickListener(Login login)
  {
    this.login = login;
  }
  
  public void onClick(View view)
  {
	  Login.getPasswordEdit(login).setText("");
      Login.getClearPasswordButton(login).setVisibility(View.GONE);
  }
}
