// Stand-in for the feedback SDK's SendFeedback screen (written from SendFeedbackClickListener in package
// unnamed): only its text field; nothing in the app opens the screen.
package com.dramenia.ui;

import android.app.Activity;
import android.widget.EditText;

public class SendFeedback extends Activity {
	private EditText content;

	public static EditText a(SendFeedback form) {
		return form.content;
	}
}
