/*
 * Click listener bound to the feedback view whose onClick body is empty, so a click runs no
 * action.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.setting.FeedbackView;

public class FeedbackEmptyClickListener implements View.OnClickListener {
	final FeedbackView view;

	public FeedbackEmptyClickListener(FeedbackView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
