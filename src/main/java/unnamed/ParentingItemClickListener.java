/*
 * Opens the web page of a tapped knowledge list item. It takes the message at the tapped position
 * from the activity's adapter, parses its text content into infant information, and starts the
 * HTML5 container with that item's message URL.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.data.InfantInformationData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;

public class ParentingItemClickListener implements AdapterView.OnItemClickListener{

	final ParentingknowledgeListActivity activity;

	public ParentingItemClickListener(ParentingknowledgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//获取对应的消息项
		ChatData data = ParentingknowledgeListActivity.getAdapter(activity).getItem(position);
		InfantInformationData hDate = InfantInformationData.parseInfantInformationJSon(data.contentClient.textContent);
		// When parsing returns null the tap does nothing.
		if (hDate != null) {
			Intent detailIntent = new Intent(activity,
					CommonHtml5ContainerActivity.class);
			detailIntent.putExtra(
					"web_app_url",
					hDate.getMsgUrl());
			activity.startActivity(detailIntent);
			// Sets the enter and exit animations for the transition that was just started.
			activity.overridePendingTransition(2130968589,
					2130968590);
		}
	}
}
