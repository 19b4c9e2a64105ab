/*
 * Dialog button handler for the group-management screen that only dismisses the dialog it is
 * attached to.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    
    final GroupChatManManagerActivity activity;

    public CancelDialogListener(GroupChatManManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing the dialog is the whole action, so this button cancels whatever the dialog
        // offered.
        dialog.dismiss();
    }

}
