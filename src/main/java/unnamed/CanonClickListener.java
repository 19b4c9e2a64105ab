/*
 * Opens a fixed web page in the shared HTML5 container activity when the bound view is clicked.
 * The fragment's client activity serves as the launch context and plays the transition animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.R;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragment;

public class CanonClickListener implements View.OnClickListener {
	final EduAssistantFragment fragment;

	public CanonClickListener(EduAssistantFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		Intent intent = new Intent(EduAssistantFragment.getClient(fragment),
				CommonHtml5ContainerActivity.class);
		intent.putExtra("web_app_url", "http://client.eduportal.example/canon/list.htm");
		fragment.startActivity(intent);
		// This must come right after startActivity so the custom enter and exit animations replace
		// the default ones for this launch.
		EduAssistantFragment.getClient(fragment).overridePendingTransition(R.anim.act_main_to_common_enter, R.anim.act_main_to_common_exit);
	}
}
