/*
 * Focus listener for the login password field that keeps the clear button's visibility in step
 * with focus and content.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.login.Login;

/**
 * Shows the clear button only while the password field has focus and holds text.
 */
public class PasswordFocusListener
  implements View.OnFocusChangeListener
{
  final Login login;

  public PasswordFocusListener(Login login)
  {
    this.login = login;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    // Losing focus always hides the button, even with text; gaining focus on an empty field hides
    // it too.
    boolean show = hasFocus && Login.getPasswordEdit(login).getText().length() > 0;
    Login.getClearPasswordButton(login).setVisibility(show ? View.VISIBLE : View.GONE);
  }
}
