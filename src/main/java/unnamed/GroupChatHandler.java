/*
 * Handler that drives the group-management activity's loading dialog by message code: 1 shows the
 * dialog, 2 dismisses it, and 3 sets its status text from msg.obj. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

public class GroupChatHandler extends Handler {
    
    final GroupChatManManagerActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object.
     */
    public GroupChatHandler(GroupChatManManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        case 1:
            // The isShowing checks make repeated 1 or 2 messages harmless.
            if(!GroupChatManManagerActivity.getLoadingDialog(activity).isShowing()){
                GroupChatManManagerActivity.getLoadingDialog(activity).show();
            }
            break;
        case 2:
            if(GroupChatManManagerActivity.getLoadingDialog(activity).isShowing()){
                GroupChatManManagerActivity.getLoadingDialog(activity).dismiss();
            }
            break;
        case 3:
            // msg.obj must be a String or null, because it is cast directly.
            String text = (String)msg.obj;
            GroupChatManManagerActivity.getLoadingDialog(activity).updateStatusText(text);
            break;
        default:
            break;
        }
    }

}
