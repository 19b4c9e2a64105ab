/*
 * On click, calls com.dramenia.b.a.b with the feedback activity, finishes the activity and hides
 * the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dramenia.ui.SendFeedback;

public class SendFeedbackClickListener implements View.OnClickListener {
	final SendFeedback feedback;
	public SendFeedbackClickListener(SendFeedback feedback){
		this.feedback=feedback;
	}
	public void onClick(View v) {
		com.dramenia.b.a.b(feedback);
		// finish() only requests the close, so the input view's window token is still available
		// for the keyboard call below.
		feedback.finish();
		InputMethodManager imm = (InputMethodManager) feedback.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SendFeedback.a(feedback).getWindowToken(), 0);
	}
}
