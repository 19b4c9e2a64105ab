/*
 * Runs the add-members request for a group chat and shows its progress in ChatRoom's loading
 * dialog through the room's UI handler. onPreExecute sends code 1 to show the dialog, and each
 * progress code becomes a code 3 message that carries status text. handleRemoteServiceResponse
 * writes the returned members into the local group table and stores the session row in
 * sessionManagerData. handleResult reads that field later, so the response must be handled before
 * the result is delivered.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.groupchat.AddUserToGroupChatData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.service.business.module.GroupChatBusinessModule;
import com.welnotra.ui.async.AsyncInvokeRemoteServiceTask;
import com.welnotra.ui.homepage.ChatRoom;

import java.util.List;

/**
 * 添加群聊成员Task 主要是用来操作"添加群用户"，处理AddUserToGroupChat请求的结果，添加成员到数据表中
 */

public class AddMembersTask extends AsyncInvokeRemoteServiceTask {
    final ChatRoom room;

    private AddMembersTask(ChatRoom room) {
        super();
        this.room = room;
    }

    /**
     * Goes through the private constructor, which keeps only the room.
     */
    public AddMembersTask(ChatRoom room, AddMembersTask task) {
        this(room);
    }

    /**
     * Set only on a "success" response and null otherwise, in which case handleResult just closes
     * the dialog.
     */
    private SessionManagerData sessionManagerData = null;
    GroupChatBusinessModule businessModule = new GroupChatBusinessModule();

    /**
     * With a result and session data, the room goes back to the chat screen. In both other cases
     * code 2 is sent, which ChatRoomHandler treats as closing the dialog.
     */
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (sessionManagerData != null) {
                room.goBackToChatActivity(sessionManagerData);
            } else {
                ChatRoom.getUiHandler(room).sendEmptyMessage(2);
            }
        } else {
            ChatRoom.getUiHandler(room).sendEmptyMessage(2);
        }
    }

    protected void handleProgress(Integer... arg0) {
        super.onProgressUpdate(arg0);
        // Only the first value is read. Codes 1, 2, 4 and 5 send status text, and any other code,
        // 3 included, is ignored.
        int status = arg0[0];
        Message msg = new Message();
        switch (status) {
            case 1:
                msg.what = 3;
                msg.obj = "开始添加成员";
                ChatRoom.getUiHandler(room).sendMessage(msg);
                break;
            case 2:
                msg.what = 3;
                msg.obj = "添加成员失败";
                ChatRoom.getUiHandler(room).sendMessage(msg);
                break;
            case 4:
                msg.what = 3;
                msg.obj = "添加成员成功";
                ChatRoom.getUiHandler(room).sendMessage(msg);
                break;
            case 5:
                msg.what = 3;
                msg.obj = "添加成员失败";
                ChatRoom.getUiHandler(room).sendMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleRemoteServiceResponse(BaseData data) {
        boolean success = false;
        AddUserToGroupChatData addUSerTOGroupChatData = (AddUserToGroupChatData) data;
        BaseData responseData = addUSerTOGroupChatData.getResponseData();
        if (responseData != null && "success".equals(responseData.getState())) {
            // The numeric group id becomes the string key used for both the member insert and the
            // session lookup.
            String sessionId = addUSerTOGroupChatData.groupInfo.groupId + "";
            List<MessageUser> groupUsers = addUSerTOGroupChatData.groupInfo.groupUsers;
            int retval = businessModule.addMemberToGroupChatTable(sessionId, groupUsers);
            // The insert count is only logged, so success is set even when nothing was added:
            // retval 0 still returns true.
            Log.d("AsyncInvokeRemoteServiceTask", "发起添加成员到聊天室，添加成员" + (retval <= 0 ? "失败" : "成功"));
            success = true;
            // 添加成员成功后取回会话数据，用于返回聊天室界面
            sessionManagerData = WelnotraApplication.mCacheData.getSessionManagerDao().fetchsessionOrNotice(sessionId);
        } else if (responseData != null && "error".equals(responseData.getState())) {
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean o) {
        handleResult(o);
    }

    @Override
    protected void onPreExecute() {
        ChatRoom.getUiHandler(room).sendEmptyMessage(1);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... os) {
        handleProgress(os);
    }

}
