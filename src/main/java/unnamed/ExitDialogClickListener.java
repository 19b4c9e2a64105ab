/*
 * Dialog button handler that dismisses the dialog, opens the stored URL in a viewing app, and
 * finishes Appstart.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welnotra.ui.Appstart;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final Appstart activity;

    private final String url;

    public ExitDialogClickListener(Appstart paramAppstart, String paramString) {
        this.activity = paramAppstart;
        this.url = paramString;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        try {
            // ACTION_VIEW hands the link to whichever app handles it; if none does, the exception
            // is ignored.
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            this.activity.startActivity(localIntent);
        } catch (Exception localException) {
        }
        // The activity finishes whether or not the link opened.
        this.activity.finish();
    }
}
