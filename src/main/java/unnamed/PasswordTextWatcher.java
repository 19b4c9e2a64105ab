/*
 * TextWatcher for the login password field; only afterTextChanged acts, so the clear button tracks
 * the field's length after every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Shows the clear button while the password field holds text.
 */
public class PasswordTextWatcher
  implements TextWatcher
{
  final Login login;

  public PasswordTextWatcher(Login login)
  {
    this.login = login;
  }

  public void afterTextChanged(Editable editable)
  {
    // Visibility depends on length alone, not on focus, so text set on the field while it lacks
    // focus shows the button again.
    Login.getClearPasswordButton(login).setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
