/*
 * Builds a comment-page URL from the logged-in user's id and school id and opens it in the HTML5
 * container activity on click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragment;

public class CommentClickListener implements View.OnClickListener {
	final EduAssistantFragment fragment;

	public CommentClickListener(EduAssistantFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		String teacherId = WelnotraApplication.getUsersConfig().userId;
		// Both ids are read from the users config at click time, so they reflect whoever is logged
		// in then. For example, userId 42 and school 7 give DEFAULT_WEBAPP_URL +
		// /mobile/comment?teacherId=42&schoolId=7.
		String webAppUrl = WelnotraApplication.DEFAULT_WEBAPP_URL
				+ "/mobile/comment?teacherId=" + teacherId + "&schoolId="
				+ WelnotraApplication.getUsersConfig().getSchoolId();
		Intent intent = new Intent(EduAssistantFragment.getClient(fragment),
				CommonHtml5ContainerActivity.class);
		intent.putExtra("web_app_url", webAppUrl);
		fragment.startActivity(intent);
		// This runs right after startActivity so the shared animation pair applies to this launch.
		EduAssistantFragment.getClient(fragment).overridePendingTransition(R.anim.act_main_to_common_enter, R.anim.act_main_to_common_exit);
	}
}
