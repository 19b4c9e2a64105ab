package unnamed;

import android.view.View;

import com.welnotra.ui.wxclient.UserSelection;
import com.welnotra.utils.AccountFile.AccountInfo;

/**
 * Logs in as the chosen stored account, then closes the selection screen.
 */
public class AccountSelectClickListener implements View.OnClickListener {

    private final UserSelection userSelection;
    private final AccountInfo accountInfo;

    public AccountSelectClickListener(UserSelection userSelection, AccountInfo accountInfo) {
        this.userSelection = userSelection;
        this.accountInfo = accountInfo;
    }

	@Override
	public void onClick(View v) {
		UserSelection.selectAccount(userSelection, accountInfo);
		// Finish only after selectAccount has been called, so the choice is acted on first.
		userSelection.finish();
	}
}
