package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welnotra.ui.login.Login;

/**
 * Hides the soft keyboard on tap. This throws if no view has focus.
 */
public class HideKeyboardOnTapListener
  implements View.OnClickListener
{
  final Login login;

  public HideKeyboardOnTapListener(Login login)
  {
    this.login = login;
  }
  
  public void onClick(View view)
  {
    ((InputMethodManager)login.getSystemService("input_method")).hideSoftInputFromWindow(login.getCurrentFocus().getWindowToken(), 0);
  }
}
