/*
 * Drives the KeyInviteActivity loading dialog from messages: what 1 shows it, what 2 dismisses it
 * and what 3 sets its status text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.homepage.KeyInviteActivity;

/**
 * 功能实现：处理消息发布提醒的消息事件
 */
public class KeyInviteHandler extends Handler {
	/**
	 * 构造方法
	 * @param activity 消息推送活动
	 */
	public KeyInviteHandler(final KeyInviteActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 显示等待进度框、关闭等待进度框、显示操作状况
	 * @param message 消息
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: // 显示等待进度框
			// The isShowing checks make repeated show or dismiss messages harmless.
			if (!KeyInviteActivity.getLoadingDialogOf(activity).isShowing()) {
				KeyInviteActivity.getLoadingDialogOf(activity).show();
			}
			break;
		case 2: // 关闭等待进度框
			if (KeyInviteActivity.getLoadingDialogOf(activity).isShowing()) {
				KeyInviteActivity.getLoadingDialogOf(activity).dismiss();
			}
			break;
		case 3: // 显示操作状况
			// obj must be a String, or this cast fails.
			String textOut = (String) message.obj;
			KeyInviteActivity.getLoadingDialogOf(activity).updateStatusText(textOut);
			break;
		}
	}

	/**
	 * 消息推送页面
	 */
	final KeyInviteActivity activity;
}
