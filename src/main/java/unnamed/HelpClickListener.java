/*
 * On click, logs a "Helps" analytics event and starts the HTML5 container activity with the help
 * URL, built under the default web app base. It then applies a slide-left transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.SettingView;

public class HelpClickListener implements View.OnClickListener {

    private final SettingView settingView;

    public HelpClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

	public void onClick(View v) {
		MobclickAgent.onEvent(settingView, "Helps");
		Intent intent = new Intent(settingView,CommonHtml5ContainerActivity.class);
		intent.putExtra("web_app_url",WelnotraApplication.DEFAULT_WEBAPP_URL + "/mobile/common/questionclient");
		settingView.startActivity(intent);
		// overridePendingTransition must come right after startActivity to affect that transition.
		settingView.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
