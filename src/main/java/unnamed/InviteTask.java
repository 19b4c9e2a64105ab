/*
 * Runs the one-key push for KeyInviteActivity as a remote call and reports its lifecycle through
 * the page's handler with codes 1, 2 and 3, which KeyInviteHandler treats as show dialog, dismiss
 * dialog and update status text. On a success response the page shows a toast, broadcasts a
 * message-list refresh and closes itself.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.welnotra.data.BaseData;
import com.welnotra.data.OnekeyPush;
import com.welnotra.ui.async.AsyncInvokeRemoteServiceTask;
import com.welnotra.ui.homepage.KeyInviteActivity;
import com.welnotra.ui.util.UIUtil;

/**
 * 功能实现：异步执行发布消息业务
 */
public class InviteTask extends	AsyncInvokeRemoteServiceTask {

	/**
	 * 构造方法
	 * @param activity 发布消息页面
	 */
	private InviteTask(final KeyInviteActivity activity) {
		this.activity = activity;
	}

	/**
	 * 构造方法，第二个参数不使用
	 * @param activity 发布消息页面
	 */
	public InviteTask(final KeyInviteActivity activity, InviteTask unused) {
		this(activity);
	}

	/**
	 * 创建发布消息结果
	 * @param result 发布结果
	 */
	protected void onInviteResult(Boolean result) {
		super.onPostExecute(result);
		// Code 2 is sent whatever the result, so the loading dialog is dismissed after success and
		// failure alike.
		KeyInviteActivity.getHandlerOf(activity).sendEmptyMessage(2);
	}

	/**
	 * 创建发布消息进度展示
	 * @param values 进度值
	 */
	protected void showInviteProgress(Integer... values) {
		super.onProgressUpdate(values);
		int procProgress = (int) values[0];

		Message msg = new Message();
		switch (procProgress) {
		case 1:// 初始化
			msg.what = 3;
			msg.obj = "操作中...";
			KeyInviteActivity.getHandlerOf(activity).sendMessage(msg);
			break;
		case 2:// 失败
			msg.what = 3;
			msg.obj = "操作失败";
			KeyInviteActivity.getHandlerOf(activity).sendMessage(msg);
			break;
		case 4:// 成功
			msg.what = 3;
			msg.obj = "操作成功";
			KeyInviteActivity.getHandlerOf(activity).sendMessage(msg);
			break;
		// Code 5 is the only one that also shows a toast besides updating the status text.
		case 5:// 发送失败
			msg.what = 3;
			msg.obj = "发送失败";
			KeyInviteActivity.getHandlerOf(activity).sendMessage(msg);
			Toast toast = Toast.makeText(KeyInviteActivity.getContextOf(activity), "发送失败",Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
	}

	/**
	 * 处理服务器响应
	 * @param baseData 响应数据
	 * @return 处理是否成功
	 */
	@Override
	public boolean handleRemoteServiceResponse(BaseData baseData) {
		boolean result = false;
		OnekeyPush pushData = (OnekeyPush) baseData;
		BaseData responseData = pushData.getResponseData();
		// Success is judged only by the response state; a missing response or an error state
		// leaves result false with no further action.
		if (responseData != null&& "success".equals(responseData.getState())) {
			UIUtil.showShortToast(KeyInviteActivity.getContextOf(activity), "一键推送发送成功");
			Intent mIntent = new Intent("RefreshMsgListView");
			activity.sendBroadcast(mIntent);
			activity.finish();
			result = true;
		} else if (responseData != null && "error".equals(responseData.getState())) {
		}
		return result;
	}

	/**
	 * 执行完之后调用
	 * @param result 结果
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		onInviteResult(result);
	}

	/**
	 * 执行之前调用
	 */
	@Override
	protected void onPreExecute() {
		KeyInviteActivity.getHandlerOf(activity).sendEmptyMessage(1);
		super.onPreExecute();
	}

	/**
	 * 进度改变时调用
	 * @param values 进度
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		showInviteProgress(values);
	}

	/**
	 * 缓存页面
	 */
	final KeyInviteActivity activity;
}
