/*
 * Sends read-state reports for a peer's unread messages on a background thread. It finds the chat
 * table for the user and the peer, fetches the account's unread rows from it, and sends one status
 * report per row through the given connection.
 */
package unnamed;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.ChatData;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.service.business.module.SendChatBusinessModule;

import java.util.List;

public class SendReadReceiptThread extends Thread {
    final SendChatBusinessModule sender;
    private final XmppConnectionAdapter connection;
    private final String peerId, accountId;

    public SendReadReceiptThread(SendChatBusinessModule sender, String peerId, String accountId, XmppConnectionAdapter connection) {
        this.sender = sender;
        this.peerId = peerId;
        this.accountId = accountId;
        this.connection = connection;
    }

    @Override
    public void run() {
        // The table name follows the same pattern as in ChatImageSendThread; for example, target
        // id 12 and peer 34 give "chat_12_TO_34".
        String sessionId = "chat_" + WelnotraApplication.getTargetId() + "_TO_" + peerId;
        List<ChatData> unreadList = WelnotraApplication.mCacheData.getmWelnotraSessionDao().fetchDataWithNoRead(accountId, sessionId);
        // A null or empty list sends nothing.
        if (null != unreadList && unreadList.size() > 0) {
            for (int i = 0; i < unreadList.size(); i++)
                try {
                    // A failed report is logged, and the loop moves on to the next message.
                    sender.sendP2pStatusReport(connection, unreadList.get(i));
                } catch (Exception e) {
                    Log.e("SendChatBusinessModule", "send readed State error.", e);
                }
        }
    }
}
