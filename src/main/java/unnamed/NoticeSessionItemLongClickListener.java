/*
 * On a long press, extracts the text of the pressed message. If there is any, it shows a dialog
 * whose single copy entry is handled by CopyDialogClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.NoticeSessionView;

public class NoticeSessionItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final NoticeSessionView noticeSessionView;
  /**
   * Text of the most recent long-pressed item. It is kept here for CopyDialogClickListener to read
   * when the copy entry is chosen.
   */
  String itemText ;
  public NoticeSessionItemLongClickListener(NoticeSessionView noticeSessionViewParam) {
    noticeSessionView = noticeSessionViewParam;
    itemText = "";
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                 long id) {
    ChatData item = (ChatData) NoticeSessionView.getAdapter(noticeSessionView).getItem(position);
    itemText = NoticeSessionView.extractSrc(noticeSessionView, item);
    // Returning false for missing or empty text leaves the long press unconsumed, and no dialog is
    // shown.
    if (itemText == null || "".equals(itemText) || itemText.length() <= 0)
      return false;
    new AlertDialog.Builder(noticeSessionView).setTitle("文字信息").setIcon(2130837936).setItems(new String[]{"复制"}, new CopyDialogClickListener(this)).create().show()
    ;return true;
  }
}
