/*
 * Opens the curriculum web page in the HTML5 container, choosing whose curriculum to show by the
 * user's role. A Curriculum analytics event is logged on every click, even when no page opens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragment;

import java.util.HashMap;

public class CurriculumClickListener implements View.OnClickListener {
	final EduAssistantFragment fragment;

	public CurriculumClickListener(EduAssistantFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(EduAssistantFragment.getClient(fragment), "Curriculum");
		String webAppUrl = null;
		// Parent accounts see a curriculum keyed by the current student id rather than by their
		// own user id.
		if (WelnotraApplication.getUsersConfig().userType == UserRole.UserType.patriarch
				.getCode()) {
			webAppUrl = WelnotraApplication.DEFAULT_WEBAPP_URL
					+ "/mobile/curriculum/show?userId="
					+ WelnotraApplication.getCurStudentId() + "&schoolId="
					+ WelnotraApplication.getUsersConfig().getSchoolId();
		} else {
			HashMap<String, Integer> shoolRole = WelnotraApplication
					.getUsersConfig().getSchoolRoleMap();
			// Other accounts get a URL only if their school role map holds key "7" or "8". Any
			// other account leaves webAppUrl null, and the click does nothing beyond logging the
			// event.
			if (shoolRole.containsKey("7") || shoolRole.containsKey("8")) {
				String userId = WelnotraApplication.getUsersConfig().userId;
				webAppUrl = WelnotraApplication.DEFAULT_WEBAPP_URL
						+ "/mobile/curriculum/show?userId=" + userId
						+ "&schoolId="
						+ WelnotraApplication.getUsersConfig().getSchoolId();
			}
		}
		if (webAppUrl != null) {
			Intent intent = new Intent(EduAssistantFragment.getClient(fragment),
					CommonHtml5ContainerActivity.class);
			intent.putExtra("web_app_url", webAppUrl);
			fragment.startActivity(intent);
			EduAssistantFragment.getClient(fragment).overridePendingTransition(
					R.anim.act_main_to_common_enter,
					R.anim.act_main_to_common_exit);
		}
	}
}
