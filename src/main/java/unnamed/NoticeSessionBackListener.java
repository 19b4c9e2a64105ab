/*
 * Click handler that forwards to NoticeSessionView.back() on the screen given at construction and
 * holds nothing else.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.NoticeSessionView;

public class NoticeSessionBackListener  implements View.OnClickListener{
  final NoticeSessionView noticeSessionView;
  public NoticeSessionBackListener(NoticeSessionView  noticeSessionViewParam) {
    noticeSessionView = noticeSessionViewParam;
  }

  public void onClick(View v) {
    noticeSessionView.back();
  }
}
