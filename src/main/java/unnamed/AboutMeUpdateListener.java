/*
 * Click listener for the about-me update check. It logs a CheckUpdate analytics event and shows a
 * short toast. It then asks the application object to run its update routine against this screen.
 */
package unnamed;

import android.view.View;

import com.mobclick.android.MobclickAgent;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.setting.AboutMeView;
import com.welnotra.ui.util.UIUtil;

public class AboutMeUpdateListener implements View.OnClickListener {
	final AboutMeView view;

	public AboutMeUpdateListener(AboutMeView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(view, "CheckUpdate");
		UIUtil.showShortToast(view, "准备获取更新信息");
		WelnotraApplication.getCurrentApplicationMyself().UpdateAgentFun(view, false);
	}
	
}
