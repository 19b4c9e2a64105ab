/*
 * Opens the notice detail page inside the HTML5 container activity. The URL is the default web-app
 * base plus a detail path whose messageId query is the session's last message id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.NoticeSessionView;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;

public class NoticeDetailClickListener implements View.OnClickListener{
  final NoticeSessionView noticeSessionView;
  public NoticeDetailClickListener( NoticeSessionView noticeSessionViewParam)
  {
    noticeSessionView = noticeSessionViewParam;
  }

  public void onClick(View arg0) {
    // The screen's self reference serves as the Context for the intent, the start call and the
    // transition.
    Intent intent = new Intent(noticeSessionView.self, CommonHtml5ContainerActivity.class);
    intent.putExtra("web_app_url",WelnotraApplication.DEFAULT_WEBAPP_URL+
        "/mobile/message/notice/detail?messageId=" + NoticeSessionView.getLastMessageId(noticeSessionView));
    noticeSessionView.self.startActivity(intent);
    noticeSessionView.self.overridePendingTransition(2130968589, 2130968590);
  }
}
