/*
 * Dialog click listener that dismisses the dialog whatever button or item index was chosen, and
 * takes no other action.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.chat.ChatBubbleView;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ChatBubbleView bubble;

    public DismissDialogListener2(ChatBubbleView chatBubbleView) {
        this.bubble = chatBubbleView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
