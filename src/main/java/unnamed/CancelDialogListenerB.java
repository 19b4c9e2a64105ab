/*
 * Cancels the dialog on any button press, whichever button was clicked.
 */
package unnamed;

import android.content.DialogInterface;

public class CancelDialogListenerB implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
