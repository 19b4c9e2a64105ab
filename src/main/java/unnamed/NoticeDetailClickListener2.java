/*
 * Opens the web detail page of one notice message in the HTML5 container screen. The address is
 * built from the default web app base plus the message id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.module.HomeWorkSessionAdapter;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;

public class NoticeDetailClickListener2 implements View.OnClickListener {

	final HomeWorkSessionAdapter adapter;
	private final ChatData data;

	public NoticeDetailClickListener2(HomeWorkSessionAdapter adapter, ChatData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.self,
				CommonHtml5ContainerActivity.class);
		// Example: message id 42 yields the base followed by
		// /mobile/message/notice/detail?messageId=42 under the web_app_url key.
		detailIntent.putExtra(
				"web_app_url",
				WelnotraApplication.DEFAULT_WEBAPP_URL
						+ "/mobile/message/notice/detail?messageId="
						+ data.id);
		// Right after starting, the adapter's context is cast to Activity to set the transition
		// animations, so that context must be an Activity.
		adapter.self.startActivity(detailIntent);
		((Activity) adapter.self).overridePendingTransition(2130968589,
				2130968590);
	}

}
