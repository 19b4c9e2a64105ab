/*
 * Click handler that cancels the dialog it was built with; the stored ChatActivity is not used by
 * the click.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.welnotra.ui.ChatActivity;

public class CancelDialogClickListener implements View.OnClickListener {
    final ChatActivity activity;

    private final AlertDialog dialog;

    public CancelDialogClickListener(ChatActivity paramChatActivity, AlertDialog paramAlertDialog) {
        this.activity = paramChatActivity;
        this.dialog = paramAlertDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Calling cancel on an AlertDialog dismisses it and also runs any cancel listener set on
        // it.
        this.dialog.cancel();
    }
}
