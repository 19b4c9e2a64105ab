/*
 * Dialog button listener that closes its dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.wxclient.WelnotraClient;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {

    private final WelnotraClient client;

    public DismissDialogListener3(WelnotraClient client) {
        this.client = client;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
