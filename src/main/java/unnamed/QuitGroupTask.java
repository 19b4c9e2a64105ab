/*
 * Sends a quit-group request from the group management screen and reports through that activity's
 * handler: code 1 shows the loading dialog, code 3 carries status text and code 2 closes it. When
 * the server answers "success", each departed user is removed from the member adapter's list and
 * the list is refreshed once. handleResult closes the dialog whatever the outcome, so a failure
 * shows only as progress text and, for code 5, a toast.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.welnotra.data.BaseData;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.data.groupchat.QuitGroupData.quitUserData;
import com.welnotra.ui.async.AsyncInvokeRemoteServiceTask;
import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

public class QuitGroupTask extends AsyncInvokeRemoteServiceTask {
	final GroupChatManManagerActivity activity;

	private QuitGroupTask(GroupChatManManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public QuitGroupTask(GroupChatManManagerActivity activity, QuitGroupTask task) {
		this(activity);
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		// Sent for both true and false; no screen change follows.
		GroupChatManManagerActivity.getHandler(activity).sendEmptyMessage(2);
	}

	protected void handleProgress(Integer... arg0) {
		super.onProgressUpdate(arg0);
		int status = arg0[0];
		Message msg = new Message();
		switch (status) {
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
				break;
			case 5:
				msg.what = 3;
				msg.obj = "操作失败";
				GroupChatManManagerActivity.getHandler(activity).sendMessage(msg);
				Toast.makeText(GroupChatManManagerActivity.getContext(activity), "操作失败", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public boolean handleRemoteServiceResponse(BaseData data) {
		boolean success = false;
		QuitGroupData groupData = (QuitGroupData) data;
		BaseData responseData = groupData.getResponseData();
		if (responseData != null
				&& "success".equals(responseData.getState())) {
			
			// Each entry's getIndexFromUI value is used as the position to remove from the
			// adapter's list.
			for (quitUserData object : groupData.groupUsers) {
				GroupChatManManagerActivity.getAdapter(activity).getListData().remove(object.getIndexFromUI());
			}
			// A single notify after all removals redraws the list.
			GroupChatManManagerActivity.getAdapter(activity).notifyDataSetChanged();
			success = true;
		} 
		else if (responseData != null&& "error".equals(responseData.getState())) {

		}
		return success;
	}

	@Override
	protected void onPostExecute(Boolean o) {
		handleResult(o);
	}
	
	@Override
	protected void onPreExecute() {
		GroupChatManManagerActivity.getHandler(activity).sendEmptyMessage(1);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... os) {
		handleProgress(os);
	}

}
