/*
 * Sends one read receipt for a notice to the server and marks the notice read in the local
 * database only when the reply is a success. Nothing is sent when the unread-notice lookup returns
 * null.
 */
package unnamed;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.NoticeStatusReport;
import com.welnotra.data.chat.StatusType;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.db.DBModel;
import com.welnotra.operate.WebServiceClient;

/**
 * 用于发送通知公告回执
 * 
 */
public class NoticeReadReceiptThread extends Thread {
    private final String noticeId;
    /** 班级id */
    private final String groupId;

    /**
     * 通告Id, 群组id
     * 
     * @param id
     * @param groupId
     */
    public NoticeReadReceiptThread(String id, String groupId) {
        super();
        this.noticeId = id;
        this.groupId = groupId;
    }

    public void run() {
        if (DBModel.fetchUnreadNotice(noticeId) != null) {
            try {
                NoticeStatusReport req = new NoticeStatusReport();
                MessageUser sender = new MessageUser();
                sender.userId = WelnotraApplication.getUsersConfig().userId;
                req.status = StatusType.R.getStatus();
                req.sender = sender;
                // The report carries the class group id and the current user as sender; the notice
                // id is used only for the local lookup and update.
                req.groupId = this.groupId;
                WebServiceClient wsClient = new WebServiceClient();
                wsClient.setWebServiceType("/route/operate");
                BaseData bd = wsClient
                        .syncCallService(req);
                // An "error" state or error code, or a null reply, is a failure and leaves the
                // notice unread; exceptions are logged the same way.
                if ((bd != null)
                        && (("error".equals(bd.getState())) || "error"
                                .equals(bd.getErrorCode()))) {
                    Log.e(WelnotraApplication.TESTTAG, "发送回执失败 "
                            + bd.getErrorDesc());
                } else if (bd == null) {
                    Log.e(WelnotraApplication.TESTTAG, "发送回执失败");
                } else {
                    Log.i(WelnotraApplication.TESTTAG, "发送回执成功");
                    DBModel.setUnreadNoticeToRead(noticeId);
                }

            } catch (Exception e) {
                Log.e(WelnotraApplication.TESTTAG,
                        "send readed State error.", e);
            }
        }
    }
}
