/*
 * Sends a read receipt to the server for each unread homework record of one user, and marks that
 * record read locally only when the call succeeds. The group id for each receipt comes from the
 * record's status text, and records without one are skipped. Each record is handled on its own, so
 * a failure or exception on one leaves it unread and the loop moves on to the next.
 */
package unnamed;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.NoticeStatusReport;
import com.welnotra.data.chat.StatusType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.db.DBModel;
import com.welnotra.operate.WebServiceClient;

import java.util.List;

/**
 * 用于家庭作业回执
 * 
 */
public class HomeworkReadReceiptThread extends Thread {
    private final String userKey;

    /**
     * 回执该用户所有未读家庭作业
     * 
     * @param userKey
     *            归属的用户
     */
    public HomeworkReadReceiptThread(String userKey) {
        super();
        this.userKey = userKey;
    }

    public void run() {
        // A null result ends the thread; an empty list just runs the loop zero times.
        List<ChatData> homeworkChatDatas = DBModel
                .fetchUnreadHomework(userKey);

        // 如果对应没有未读作业, 那return掉
        if (homeworkChatDatas == null)
            return;

        for (ChatData homeworkChatData : homeworkChatDatas) {
            String groupId = null;
            // 取chatdata对应的groupId
            if (homeworkChatData.status != null
                    && homeworkChatData.status.startsWith("groupId_")) {
                // For example, a status of "groupId_42" yields the group id "42".
                groupId = homeworkChatData.status.replace("groupId_", "");
            }
            // 如果找不到groupId, 那么不发送回执
            if (groupId == null) {
                continue;
            }
            try {
                NoticeStatusReport req = new NoticeStatusReport();
                MessageUser sender = new MessageUser();
                sender.userId = WelnotraApplication.getUsersConfig().userId;
                req.status = StatusType.R.getStatus();
                req.sender = sender;
                req.groupId = groupId;
                WebServiceClient wsClient = new WebServiceClient();
                wsClient.setWebServiceType("/route/operate");
                BaseData bd = wsClient
                        .syncCallService(req);
                // A non-null reply whose state or error code is "error" is a failure, as is no
                // reply at all; only the remaining case counts as success.
                if ((bd != null)
                        && (("error".equals(bd.getState())) || "error"
                                .equals(bd.getErrorCode()))) {
                    Log.e(WelnotraApplication.TESTTAG, "发送回执失败 "
                            + bd.getErrorDesc());
                } else if (bd == null) {
                    Log.e(WelnotraApplication.TESTTAG, "发送回执失败");
                } else {
                    Log.i(WelnotraApplication.TESTTAG, "发送回执成功");
                    DBModel.setUnreadHomeworkToRead(homeworkChatData.id,
                            userKey);
                }

            } catch (Exception e) {
                Log.e(WelnotraApplication.TESTTAG,
                        "send readed State error.", e);
            }

        }

    }
}
