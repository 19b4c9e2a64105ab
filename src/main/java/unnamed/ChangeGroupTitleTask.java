/*
 * Sends a group title change and, when the server reports success, stores the new title in the
 * local session table and opens the group management screen. Progress and completion go to
 * GroupChatTitleEditActivity's handler: code 1 before execution shows the loading dialog, code 3
 * carries status text and code 2 closes it. handleRemoteServiceResponse sets sessionManagerData,
 * which handleResult later packs into the Intent, so the response step must run first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.groupchat.ChangeGroupTitleData;
import com.welnotra.ui.async.AsyncInvokeRemoteServiceTask;
import com.welnotra.ui.groupchat.GroupChatManManagerActivity;
import com.welnotra.ui.groupchat.GroupChatTitleEditActivity;

/**
 * 修改群聊标题Task 主要用于 更新UI，从而关闭LoadingDialog，跳回群聊
 */
public class ChangeGroupTitleTask extends AsyncInvokeRemoteServiceTask {
    final GroupChatTitleEditActivity activity;

    ChangeGroupTitleTask(GroupChatTitleEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Session row read back after the title update; it stays null unless the response state was
     * "success".
     */
    private SessionManagerData sessionManagerData = null;

    /**
     * The dialog is closed in both branches. On success it is closed before the management screen
     * starts, and the session row travels in the Intent extras.
     */
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            Intent intent = new Intent(activity,
                    GroupChatManManagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key_chat_session_manager_data",
                    sessionManagerData);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing GroupChatManManagerActivity to the top
            // and finishes the activities above it, such as this edit screen, instead of stacking
            // a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            GroupChatTitleEditActivity.getHandler(activity).sendEmptyMessage(2);
            activity.startActivity(intent);
        } else {
            GroupChatTitleEditActivity.getHandler(activity).sendEmptyMessage(2);
        }
    }

    protected void handleProgress(Integer... arg0) {
        super.onProgressUpdate(arg0);
        // Each code from 1 to 5, including 3, maps to a status text sent as handler code 3; other
        // codes are ignored.
        int status = arg0[0];
        Message msg = new Message();
        switch (status) {
            case 1:
                msg.what = 3;
                msg.obj = "准备修改群标题";
                GroupChatTitleEditActivity.getHandler(activity).sendMessage(msg);
                break;
            case 2:
                msg.what = 3;
                msg.obj = "修改群标题失败";
                GroupChatTitleEditActivity.getHandler(activity).sendMessage(msg);
                break;
            case 3:
                msg.what = 3;
                msg.obj = "正在修改群标题";
                GroupChatTitleEditActivity.getHandler(activity).sendMessage(msg);
                break;
            case 4:
                msg.what = 3;
                msg.obj = "修改群标题成功";
                GroupChatTitleEditActivity.getHandler(activity).sendMessage(msg);
                break;
            case 5:
                msg.what = 3;
                msg.obj = "修改群标题失败";
                GroupChatTitleEditActivity.getHandler(activity).sendMessage(msg);
                break;
        }
    }

    @Override
    public boolean handleRemoteServiceResponse(BaseData data) {
        boolean success = false;
        ChangeGroupTitleData changeGroupTitleData = (ChangeGroupTitleData) data;
        BaseData responseData = changeGroupTitleData.getResponseData();
        if (responseData != null && "success".equals(responseData.getState())) {
            success = true;
            String groupID = changeGroupTitleData.groupId + "";
            String title = changeGroupTitleData.title;
            ContentValues values = new ContentValues();
            values.put("notice_title", title);
            // Only the notice_title column of this group's row is written. The count is only
            // logged, so success stays true even if no row changed.
            int retval = WelnotraApplication.mCacheData.getSessionManagerDao().updateStatus(groupID, values);
            Log.d("AsyncInvokeRemoteServiceTask", "发起修改聊天室标题，修改" + (retval <= 0 ? "失败" : "成功"));
            // Read after the update so that the Intent carries the row as it is now stored.
            sessionManagerData = WelnotraApplication.mCacheData.getSessionManagerDao().fetchsessionOrNotice(groupID);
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
        GroupChatTitleEditActivity.getHandler(activity).sendEmptyMessage(1);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... os) {
        handleProgress(os);
    }

}
