/*
 * Builds a sender profile for each message of a NoticeSessionView off the main thread. It then
 * installs a NoticeSessionAdapter that shows those messages with their profiles. Profiles are
 * stored by message index so the adapter can find them by list position. The current user's own
 * messages use the local user config; other senders come from the local contact cache or, failing
 * that, a remote lookup.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.service.business.module.UserBusinessModule;
import com.welnotra.ui.NoticeSessionView;
import com.welnotra.ui.module.NoticeSessionAdapter;

public class LoadSessionAdapterTask extends AsyncTask<String, Integer, String> {
  final NoticeSessionView noticeSessionView;
  /**
   * Index-to-profile map filled in doInBackground and handed to the adapter in onPostExecute. An
   * index whose sender was found nowhere has no entry.
   */
  private SparseArray<ContactViewData> contactViews;

  private LoadSessionAdapterTask(NoticeSessionView noticeSessionViewParam)
  {
    contactViews = new SparseArray<ContactViewData>();
    noticeSessionView = noticeSessionViewParam;
  }

  /**
   * Public constructor. The second argument is never read.
   */
  public LoadSessionAdapterTask(NoticeSessionView noticeSessionViewParam, LoadSessionAdapterTask ignored)
  {
    this(noticeSessionViewParam);
  }

  protected String loadContacts(String[] p)
  {
    int index = 0;

    while (index < NoticeSessionView.getMessages(noticeSessionView).size()) {
      ChatData chatInfo = (ChatData) NoticeSessionView.getMessages(noticeSessionView).get(index);
      // Messages sent by the logged-in user take their name and avatar straight from the user
      // config, with no lookup.
      if (chatInfo.sender.userId.equals(WelnotraApplication.getUsersConfig().userId)) {
        ContactViewData node = new ContactViewData();
        node.contactAvatar = WelnotraApplication.getUsersConfig().userIcon;
        node.userID = WelnotraApplication.getUsersConfig().userId;
        node.contactName = WelnotraApplication.getUsersConfig().userNick;
        contactViews.put(index, node);
      } else {
        String userId = chatInfo.sender.userId;
        ContactViewData node = WelnotraApplication.mCacheData.getContacstFromeDB(userId);
        if (node == null) {
          Log.d("NoticeSessionAdapter", "本地不存在该人:" + userId);
          // A sender missing from the local cache is fetched remotely. If that also fails, the
          // index is left empty and only an error is logged.
          UserInfo info = UserBusinessModule.fetchUserInfByID(userId);
          if (info == null)
            Log.e("NoticeSessionAdapter", "远程没有找到该用户，用户ID:" + userId);
          else
            contactViews.put(index, info.toContactViewData());
        } else {
          // For a patriarch sender tied to a student, the cached name and avatar are replaced by
          // the student's. The name becomes the student's nickname plus the suffix 家长.
          if (userId.startsWith(
              String.valueOf(UserRole.UserType.patriarch.getCode()))) {
            if (chatInfo.sender.studentId != null){
              Student student = DBModel.fetchStudentInfo(chatInfo.sender.studentId);
              if (student != null) {
                node.contactName = student.userNick +"家长";
                node.contactAvatar = student.userIcon;
              }
            }
          }
          contactViews.put(index, node);
        }
      }
      index += 1;
    }
    return null;
  }

  protected void applyAdapter(String result)
  {
    // Adapter creation and list binding happen here on the main thread, only after every message
    // has been processed.
    NoticeSessionView.setAdapter(noticeSessionView,  new NoticeSessionAdapter(noticeSessionView, NoticeSessionView.getMessages(noticeSessionView), contactViews));
    NoticeSessionView.getMessageList(noticeSessionView).setAdapter(NoticeSessionView.getAdapter(noticeSessionView));
    super.onPostExecute(result);
  }

  @Override
  protected String doInBackground(String[] params) {
    return loadContacts(params);
  }

  protected void onPostExecute(String result)
  {
    applyAdapter(result);
  }
}
