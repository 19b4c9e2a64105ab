/*
 * Runnable holding the Login screen; run only calls Login.setupAccountList.
 */
package unnamed;


import com.welnotra.ui.login.Login;

/**
 * Runs after the first layout pass and fills the saved-account dropdown.
 */
public class LayoutRunnable
  implements Runnable
{
  final Login login;

  public LayoutRunnable(Login login)
  {
    this.login = login;
  }

  public void run()
  {
    Login.setupAccountList(login);
  }
}
