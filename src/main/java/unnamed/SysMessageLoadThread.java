/*
 * Requests the system message list for the current user type from the web service in one
 * synchronous call on this thread. The reply counts as good only if it is non-null and neither its
 * state nor its error code is "error". A good reply is cast to SysMessageData and handed to the
 * client; otherwise the error is logged. Any exception is caught and logged, so a failed call only
 * leaves a log entry.
 */
package unnamed;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.SysMessageData;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.ui.wxclient.WelnotraClient;

/**
 * 默认通讯录加载时显示的通知信息处理
 * 
 * SysMessageLoadThread.java
 */
public class SysMessageLoadThread extends Thread {
	private final WelnotraClient client;
	public SysMessageLoadThread(WelnotraClient client) {
		super();
		this.client = client;
	}
	
	@Override
	// 发出取得系统消息的请求
	public void run() {
		super.run();

		try {
			SysMessageData msg = new SysMessageData();
			msg.targetType = WelnotraApplication.getUserType(); 			// 取得用户类型值
			msg.setBizOperate("listSysMessage");
			msg.setBizType("sysMessage");
			msg.setMessageType(MessageType.sysMessage);
			msg.setMessageBizType(MessageBizType.sysMessage);
	
			WebServiceClient opClient = new WebServiceClient();
			opClient.setWebServiceType("/route/operate");
			BaseData msgRsp = opClient.syncCallService(msg);
	
			boolean isgoodstatus = true;
			if (msgRsp != null && ("error".equals(msgRsp.getState()) || "error".equals(msgRsp.getErrorCode()))) {
				isgoodstatus = false;
				Log.e("lisi", msgRsp.getErrorDesc());
			}
	
			// This check sits apart from the error check above, which already skips a null reply.
			if (msgRsp == null) {
				Log.e("lisi", "应答数据为空！");
				isgoodstatus = false;
			}
	
			if (isgoodstatus) {
				WelnotraClient.loadSysMessagesOf(client, (SysMessageData) msgRsp);
			}
		}
	
		catch (Exception e) {
			Log.e("WelnotraClient", String.format("获取默认消息失败！(%s)", String.valueOf(e.getMessage())));
		}
	}

}
