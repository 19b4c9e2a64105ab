/*
 * Logs a Video analytics event and opens the teacher video list page, found under the default web
 * app base URL, in the HTML5 container with the shared transition animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragment;

public class VideoClickListener implements View.OnClickListener {
	final EduAssistantFragment fragment;

	public VideoClickListener(EduAssistantFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(EduAssistantFragment.getClient(fragment), "Video");
		String webAppUrl = WelnotraApplication.DEFAULT_WEBAPP_URL
				+ "/mobile/teacher/listvideo";
		Intent intent = new Intent(EduAssistantFragment.getClient(fragment),
				CommonHtml5ContainerActivity.class);
		intent.putExtra("web_app_url", webAppUrl);
		fragment.startActivity(intent);
		// This must follow startActivity so the custom animation replaces the default one for this
		// launch.
		EduAssistantFragment.getClient(fragment).overridePendingTransition(R.anim.act_main_to_common_enter, R.anim.act_main_to_common_exit);
	}
}
