/*
 * Shows a non-cancelable alert saying that contacts loading failed. The positive button uses the
 * client's relogin listener and the negative button uses its exit listener.
 */
package unnamed;

import android.app.AlertDialog;

import com.welnotra.ui.wxclient.WelnotraClient;

public class LoadErrorDialogRunnable implements Runnable {

    private final WelnotraClient client;

    public LoadErrorDialogRunnable(WelnotraClient client) {
        this.client = client;
    }

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(client);
		builder.setMessage("通讯录加载时出错，请重新登录?");
		builder.setPositiveButton("确定", WelnotraClient.getReloginListener(client));
		builder.setNegativeButton("不，稍后再说", WelnotraClient.getExitListener(client));
		builder.setCancelable(false);
		builder.show();
	}
}
