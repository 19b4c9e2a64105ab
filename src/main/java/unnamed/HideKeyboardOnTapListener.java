package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welnotra.ui.login.Login;

/**
 * Hides the soft keyboard on tap. Does nothing if no view has focus.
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
    View focus = login.getCurrentFocus();
    if (focus == null) {
      return;
    }
    ((InputMethodManager)login.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), 0);
  }
}
