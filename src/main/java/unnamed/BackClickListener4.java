/*
 * Click handler that calls the knowledge list activity's back method on every tap, whatever view
 * was tapped.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;

public class BackClickListener4 implements View.OnClickListener {

	final ParentingknowledgeListActivity activity;

	public BackClickListener4(ParentingknowledgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}

}
