/*
 * Dialog button handler that dismisses its dialog first and then starts the Logout activity in
 * mode 2, with the stored account and password as extras.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.login.Logout;
import com.welnotra.ui.wxclient.WelnotraClient;

public class RelogonDialogListener implements DialogInterface.OnClickListener {

    private final WelnotraClient client;

    public RelogonDialogListener(WelnotraClient client) {
        this.client = client;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent logoutIntent = new Intent(client, Logout.class);
		logoutIntent.putExtra("KEY_MODEL", 2);
		logoutIntent.putExtra("account", WelnotraApplication.getUserAccount());
		logoutIntent.putExtra("passwd", WelnotraApplication.getUserPassword());
		client.startActivity(logoutIntent);
	}
}
