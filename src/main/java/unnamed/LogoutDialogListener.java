/*
 * Dialog button handler that starts the Logout activity with mode 2 and the stored account and
 * password as extras, then dismisses the dialog. It differs from RelogonDialogListener only in
 * dismissing after starting the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.login.Logout;
import com.welnotra.ui.wxclient.WelnotraClient;

public class LogoutDialogListener implements DialogInterface.OnClickListener {
    private final WelnotraClient client;

    public LogoutDialogListener(WelnotraClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent logoutIntent = new Intent(client, Logout.class);
        logoutIntent.putExtra("KEY_MODEL", 2);
        logoutIntent.putExtra("account", WelnotraApplication.getUserAccount());
        logoutIntent.putExtra("passwd", WelnotraApplication.getUserPassword());
        client.startActivity(logoutIntent);
        dialog.dismiss();

    }
}
