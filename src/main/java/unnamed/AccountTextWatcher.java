/*
 * Clears the password field and hides its clear button whenever the account text changes length,
 * using the text captured just before each edit as the baseline.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welnotra.ui.login.Login;

public class AccountTextWatcher
  implements TextWatcher
{
  private String previousText;
  final Login login;
  
  public AccountTextWatcher(Login login)
  {
    this.login = login;
  }
  
  public void afterTextChanged(Editable editable) {}
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    this.previousText = text.toString();
  }
  
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Only a length change counts: replacing "abc" with "xyz" keeps length 3, so the password
    // stays.
    if (text.toString().length() != this.previousText.length())
    {
    	Login.getPasswordEdit(login).setText("");
    	Login.getClearPasswordButton(login).setVisibility(View.GONE);
    }
  }
}
