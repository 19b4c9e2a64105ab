/*
 * Dialog button handler that clears the stored config data and opens the Appstart screen. It then
 * dismisses the dialog and finishes the client activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.Appstart;
import com.welnotra.ui.wxclient.WelnotraClient;

public class ExitDialogListener implements DialogInterface.OnClickListener {
	private final WelnotraClient client;

    public ExitDialogListener(WelnotraClient client) {
        this.client = client;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		WelnotraApplication.RemoveConfigData();
		Intent intent = new Intent(client, Appstart.class);
		client.startActivity(intent);
		dialog.dismiss();
		client.finish();
	}
}
