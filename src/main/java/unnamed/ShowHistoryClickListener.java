/*
 * Opens or closes the account dropdown on the login screen, but only when its adapter exists and
 * holds at least one entry.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

public class ShowHistoryClickListener
  implements View.OnClickListener
{
  final Login login;

  public ShowHistoryClickListener(Login login)
  {
    this.login = login;
  }
  
  public void onClick(View view)
  {
    if ((Login.getAccountAdapter(login) != null) && (Login.getAccountAdapter(login).getCount() > 0)) {
    	Login.toggleDropdown(login);
    }
  }
}
