/*
 * Remote call task that sends the logout over the connection taken from Logout's bound service and
 * reports its life to a handler by message code. It sends 1 before the call and 3 with a status
 * text built from the mode title on each progress state. When it ends it sends 2 with the Boolean
 * result, which comes from checking the response body's state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.ui.async.AsyncInvokeRemoteServiceTask;
import com.welnotra.ui.login.Logout;

/**
 * Sends the logout request over the bound service's connection. The handler gets 1 before the
 * call, 3 with each status text, and 2 with the result (Boolean) when it ends.
 */
public class LogoutTask extends AsyncInvokeRemoteServiceTask {
	final Logout logout;
	private final Handler handler;

	public LogoutTask(Logout logout, Handler handler) {
		this.logout = logout;
		this.handler = handler;
		setWxApp(WelnotraApplication.getCurrentApplicationMyself());
		// The connection is captured once, when the task is built; a connection the service sets
		// up later is not seen by this task.
		setXmppConnection(Logout.getServiceConnection(logout).getmConnection());
	}

	@Override
	protected void onPreExecute() {
		// Message 1 goes out before the base class's own preparation, so the loading dialog is up
		// before any progress text can arrive.
		handler.sendEmptyMessage(1);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		String text = null;
		// Only the four listed states produce text; any other state leaves text null, nothing is
		// sent and the dialog keeps its last line.
		switch (values[0]) {
		case STATE_INVOKE_BEGINNING:
			text = Logout.getModeTitle(logout) + "中...";
			break;
		case STATE_INVOKE_ERROR:
		case STATE_INVOKE_RESPONSE_ERROR:
			text = Logout.getModeTitle(logout) + "失败";
			break;
		case STATE_INVOKE_RESPONSE_OK:
			text = Logout.getModeTitle(logout) + "成功";
			break;
		}
		if (text != null) {
			handler.obtainMessage(3, text).sendToTarget();
		}
	}

	@Override
	public boolean handleRemoteServiceResponse(BaseData response) {
		BaseData responseData = response.getResponseData();
		// Success needs a non-null inner response whose state equals "success" exactly; a missing
		// body or any other state counts as failure.
		return responseData != null && "success".equals(responseData.getState());
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The Boolean result rides in obj to the handler's case 2.
		Message msg = handler.obtainMessage(2, result);
		handler.sendMessage(msg);
	}
}
