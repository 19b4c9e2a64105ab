/*
 * Polls the application's contacts-loading flag every 10 ms until loading ends or the client's
 * cancel flag is set, then reports the outcome. Both paths hide the loading indicator with message
 * 6. A cancel only resets the cancel flag. A finished load either shows the error UI, or posts
 * message 3, broadcasts completion and runs the client's post-login setup.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.wxclient.WelnotraClient;

/**
 * 通讯录加载线程，监控通讯录更新状态并在更新后执行界面刷新
 * 
 */
public class ContactsLoadingThread extends Thread {

	private final WelnotraClient client;

    public ContactsLoadingThread(WelnotraClient client) {
        this.client = client;
    }

	public void run() {
		super.run();

		while (WelnotraApplication.isLoadingContacts) {
			if (WelnotraClient.isContactsLoadCancelled(client) == true) {
				/** 若触发取消事件，立即退出 **/
				break;
			}
			try {
				// An interrupt is only logged, so the loop keeps polling.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (WelnotraClient.isContactsLoadCancelled(client)) {
			WelnotraClient.setContactsLoadCancelled(client, false);// 重置为false
			// 通知界面刷新-隐藏通讯录加载进度
			WelnotraClient.getUiHandler(client).sendEmptyMessage(6);
		}
		else {
			// 通知界面刷新-隐藏通讯录加载进度
			WelnotraClient.getUiHandler(client).sendEmptyMessage(6);

			boolean contactsErrorFlag = WelnotraApplication.getContactsErrorFlag(WelnotraApplication
					.getUsersConfig().userId);

			// 1.如果加载通讯录出错，那么弹出对话框进行提示。
			if (contactsErrorFlag == true) {
				// 更新UI
				Looper.prepare();// 要执行该操作，首先要初始化Looper
				WelnotraClient.showContactsLoadUiOf(client);
				// Looper.loop blocks this thread until its looper quits, so the thread does not
				// end while the error UI is active.
				Looper.loop();// 开始循环处理消息队列
			}
			// 2.未出错，不提示。
			else {
				Log.e(WelnotraApplication.TESTTAG, "发送联系人取得完成通知");
				WelnotraClient.getUiHandler(client).sendEmptyMessage(3);
				Intent contactsFinishIntent = new Intent("RefreshLoadingContactsFinish");
				client.sendBroadcast(contactsFinishIntent);

				WelnotraClient.initAfterLoginOf(client);
			}
		}
	}
}
