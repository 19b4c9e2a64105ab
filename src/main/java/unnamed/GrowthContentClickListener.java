/*
 * Tap handler for one growth record row. It reads the record at its fixed position from the
 * adapter's list and passes the record's content, used as an image address, to the adapter's
 * showImage helper.
 */
package unnamed;

import android.view.View;

import com.welnotra.data.GrowthProcessData;
import com.welnotra.ui.module.GrowthProcessAdapter;

public class GrowthContentClickListener implements View.OnClickListener {

	final GrowthProcessAdapter adapter;
	private final int position;

	public GrowthContentClickListener(GrowthProcessAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GrowthProcessData data = (GrowthProcessData) GrowthProcessAdapter.getItems(adapter).get(position);
		String webUrl = data.getContent();
		GrowthProcessAdapter.showImage(adapter, webUrl);
	}

}
