/*
 * Click listener that calls finish on the feedback view it holds, on every click.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.setting.FeedbackView;

public class FeedbackCloseListener implements View.OnClickListener {
	final FeedbackView view;

	public FeedbackCloseListener(FeedbackView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.finish();
	}
	
}
