/*
 * Background task that asks the remote service to dismiss a group chat and reports progress
 * through the group-management activity's handler. onPreExecute sends message 1, progress values
 * 1, 2, 4 and 5 become message 3 carrying a status text, and onPostExecute sends message 2. When
 * the response state is "success", the user is sent to the WelnotraClient screen with page index
 * 1.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.welnotra.data.BaseData;
import com.welnotra.data.groupchat.DismissGroupData;
import com.welnotra.ui.async.AsyncInvokeRemoteServiceTask;
import com.welnotra.ui.groupchat.GroupChatManManagerActivity;
import com.welnotra.ui.wxclient.WelnotraClient;

public class DismissGroupTask extends AsyncInvokeRemoteServiceTask {
    
    final GroupChatManManagerActivity activity;

    private DismissGroupTask(GroupChatManManagerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Public constructor that delegates to the private one; the second argument only changes the
     * signature.
     */
    public DismissGroupTask(GroupChatManManagerActivity activity, DismissGroupTask ignored) {
        this(activity);
    }

    @Override
    protected void onPostExecute(Boolean result){
        finishTask(result);
    }
    
    /**
     * The parent's onPostExecute runs before message 2 is sent, so base-class completion work
     * happens first.
     */
    protected void finishTask(Boolean result) {
        super.onPostExecute(result);
        GroupChatManManagerActivity.getHandler(activity).sendEmptyMessage(2);
    }
    
    protected void updateProgress(Integer... values){
        super.onProgressUpdate(values);
        // Only the first value is read; an empty varargs array throws
        // ArrayIndexOutOfBoundsException.
        int progress = values[0];
        Message msg = new Message();
        // Each handled value gets its own new Message. Values 4 and 5 also show a short toast
        // alongside the status text, and any other value, such as 3, sends nothing.
        switch (progress) {
        case 1:
            msg.what = 3;
            msg.obj = "操作中...";
            GroupChatManManagerActivity.getHandler(activity).sendMessage(msg);
            break;
        case 2:
            msg.what = 3;
            msg.obj = "操作失败";
            GroupChatManManagerActivity.getHandler(activity).sendMessage(msg);
            break;
        case 4:
            msg.what = 3;
            msg.obj = "操作成功";
            GroupChatManManagerActivity.getHandler(activity).sendMessage(msg);
            Toast.makeText(GroupChatManManagerActivity.getContext(activity), "操作成功", Toast.LENGTH_SHORT).show();
            break;
        case 5:
            msg.what = 3;
            msg.obj = "操作失败";
            GroupChatManManagerActivity.getHandler(activity).sendMessage(msg);
            Toast.makeText(GroupChatManManagerActivity.getContext(activity), "操作失败", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPreExecute () {
        // The handler message goes out before the parent's onPreExecute runs.
        GroupChatManManagerActivity.getHandler(activity).sendEmptyMessage(1);
        super.onPreExecute();
    }
    
    @Override
    public boolean handleRemoteServiceResponse(BaseData response) {
        boolean result = false;
        // response must be a DismissGroupData, or the cast throws ClassCastException.
        DismissGroupData dismissGroupData = (DismissGroupData)response;
        BaseData responseData = dismissGroupData.getResponseData();
        // A null response body or any state other than "success" yields false; the "error" branch
        // also yields false.
        if(responseData!=null&&"success".equals(responseData.getState())){
            Intent intent = new Intent(GroupChatManManagerActivity.getContext(activity), WelnotraClient.class);
            intent.putExtra("ui_mainweixiao_page_index", 1);
            // With FLAG_ACTIVITY_CLEAR_TOP, if WelnotraClient is already in the task, the
            // activities above it, including this management screen, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            
            result = true;
        }else if(responseData!=null&&"error".equals(responseData.getState())){
            result = false;
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

}
