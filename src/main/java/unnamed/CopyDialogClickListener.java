/*
 * Copies the text saved by the owning long-click listener when the dialog entry is chosen. which
 * is not read because the dialog offers a single entry.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.NoticeSessionView;

class CopyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    CopyDialogClickListener(NoticeSessionItemLongClickListener noticeSessionItemLongClickListener) {
      owner = noticeSessionItemLongClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
      NoticeSessionView.copyText(owner.noticeSessionView, owner.itemText);
    }

    final NoticeSessionItemLongClickListener owner;

  }
