/*
 * Runs the XMPP connect-and-login sequence off the UI thread for its owning XmppServiceConnection
 * and stores the connection adapter on the owner. It reports the outcome to the client's UI
 * handler: message 2 with an error text on failure, or message 4 after clearing the syncing flag
 * on success.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.ui.wxclient.WelnotraClient;

class XmppConnectThread extends Thread
{
	@Override
	public void run()
	{
		super.run();
		boolean isSuccess = true;
		String errorMsg = "";
		try
		{
			//1.初始化链接
			this.owner.adapter = (XmppConnectionAdapter)this.owner.service.getConnectionAdapter();
			//2.连接登录到xmpp
			this.owner.adapter.resetLonAccount(WelnotraApplication.getUsersConfig().userId, WelnotraApplication.getUsersConfig().userPassword);
			
			Log.i("WelnotraClient", "Xmpp链接到 " + WelnotraApplication.getUsersConfig().userNick);
			// Any existing connection or session is dropped first, so connect starts fresh with
			// the account just set.
			if (this.owner.adapter.isConnected() || this.owner.adapter.isAuthentificated())
			{
				this.owner.adapter.disconnect();
			}
			
			if (!this.owner.adapter.connect())
			{
				errorMsg = "聊天服务器连接失败";
				isSuccess = false;
			}
			
			// Login is attempted even when connect failed. In that case errorMsg ends up as the
			// login failure text, because the later assignment wins.
			if (!this.owner.adapter.login())
	        {
				errorMsg = "聊天服务器登录失败";
				isSuccess = false;
	        }
		}
		catch (Exception ex)
		{
			// Any exception marks the attempt failed, with the exception's text appended to the
			// message.
			errorMsg = "XmppServiceConnection error." + ex.toString();
			isSuccess = false;
		}
		
		if (!isSuccess)
		{
			Message uiMessage = WelnotraClient.getUiHandler(this.owner.client).obtainMessage();
			uiMessage.what = 2;
			uiMessage.obj = errorMsg;
			WelnotraClient.getUiHandler(this.owner.client).sendMessage(uiMessage);
		}
		else
		{
			// The syncing flag is cleared before message 4 is sent, so the handler already sees it
			// as false.
			WelnotraClient.setSysMessageSyncing(this.owner.client, false);
			WelnotraClient.getUiHandler(this.owner.client).sendEmptyMessage(4);
			
			Log.i("WelnotraClient", "Xmpp链接成功。"  + WelnotraApplication.getUsersConfig().userNick);
		}
	}
	
	final XmppServiceConnection owner;
	
	XmppConnectThread(XmppServiceConnection client)
	{
		super();
		this.owner = client;
	}
}
