/*
 * Opens the LogoutConfirm activity for a result with request code 1, so the setting view's result
 * handler can tell this reply apart.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.wxclient.LogoutConfirm;
import com.welnotra.ui.wxclient.SettingView;

public class LogoutClickListener implements View.OnClickListener {

    private final SettingView settingView;

    public LogoutClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(settingView, LogoutConfirm.class);
		settingView.startActivityForResult(intent, 1);
	}
}
