/*
 * Reports the result of an update check as a short toast: status 1 means already up to date, 2
 * means no wifi, 3 means timed out, and any other status shows nothing. When silent is true, all
 * three messages are suppressed.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mobclick.android.UmengUpdateListener;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.util.UIUtil;

public class UmengUpdateResultListener implements UmengUpdateListener {
	final WelnotraApplication app;
	private final boolean silent;
	private final Context context;

	public UmengUpdateResultListener(WelnotraApplication app, boolean silent,
			Context context) {
		this.app = app;
		this.silent = silent;
		this.context = context;
	}

	@Override
	public void onUpdateReturned(int updateStatus) {
		switch (updateStatus) {
		case 1: // has no update
			if (!silent) {
				UIUtil.showShortToast(context, "当前已是最新版本");
			}
			break;
		case 2: // none wifi
			if (!silent) {
				Toast.makeText(context, "没有wifi连接， 只在wifi下更新",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3: // time out
			if (!silent) {
				Toast.makeText(context, "更新版本超时", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
