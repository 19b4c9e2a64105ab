package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welnotra.ui.login.Login;

/**
 * Hides the soft keyboard on click. This throws if no view has focus.
 */
public class HideKeyboardOnClickListener
  implements View.OnClickListener
{
  final Login login;

  public HideKeyboardOnClickListener(Login login)
  {
    this.login = login;
  }
  
  public void onClick(View view)
  {
    ((InputMethodManager)login.getSystemService("input_method")).hideSoftInputFromWindow(login.getCurrentFocus().getWindowToken(), 0);
  }
}
