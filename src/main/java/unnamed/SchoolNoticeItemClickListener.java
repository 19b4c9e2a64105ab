/*
 * Item click listener that parses the tapped notice's text content as infant information JSON.
 * When that yields data, it opens the HTML5 container activity on the data's message URL.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.data.InfantInformationData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;

public class SchoolNoticeItemClickListener implements AdapterView.OnItemClickListener {
	final SchoolNoticeListActivity activity;

	public SchoolNoticeItemClickListener(SchoolNoticeListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatData data = SchoolNoticeListActivity.getAdapter(activity).getItem(position);
		InfantInformationData infos = InfantInformationData.parseInfantInformationJSon(data
				.contentClient.textContent);
		// When parsing returns null, the click opens nothing.
		if (infos != null) {
			Intent intent = new Intent(activity, CommonHtml5ContainerActivity.class);
			intent.putExtra("web_app_url", infos.getMsgUrl());
			activity.startActivity(intent);
			// This is called right after startActivity, so the two given animation resources apply
			// to this transition as enter and exit.
			activity.overridePendingTransition(2130968589, 2130968590);
		}
	}
	
}
