/*
 * Adapter over the saved-account list. Each row is Android's one-line list item showing the name
 * and the account. getView attaches a fresh AccountItemClickListener that carries that row's
 * account.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.ui.login.Login;
import com.welnotra.utils.AccountFile;

import java.util.List;

/**
 * Saved accounts in the login dropdown; tapping one puts it into the account field and closes the
 * dropdown.
 */
public class AccountListAdapter extends BaseAdapter
{
  final Login login;
  private final List<AccountFile.AccountInfo> accounts;

  public AccountListAdapter(Login login, List<AccountFile.AccountInfo> accounts)
  {
    this.login = login;
    this.accounts = accounts;
  }

  public int getCount()
  {
    // A null list shows as empty; adapter views only ask getItem and getView for positions below
    // getCount, so those never see the null list.
    return accounts == null ? 0 : accounts.size();
  }

  public Object getItem(int position)
  {
    return accounts.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      // The Login activity is the inflation context; the root of simple_list_item_1 is a TextView,
      // which the cast below relies on.
      convertView = LayoutInflater.from(login).inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    AccountFile.AccountInfo info = accounts.get(position);
    ((TextView) convertView).setText(info.userName == null ? info.userAccount : info.userName + "  " + info.userAccount);
    // Replaced on every bind, so a recycled row never keeps the previous position's account.
    convertView.setOnClickListener(new AccountItemClickListener(login, info.userAccount));
    return convertView;
  }
}
