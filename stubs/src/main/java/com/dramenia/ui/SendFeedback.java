// Stand-in for the feedback SDK's SendFeedback screen (own code, written from SendFeedbackClickListener): a
// text field and a send button; sending posts the feedback and closes the screen.
package com.dramenia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.SendFeedbackClickListener;

public class SendFeedback extends Activity {
	private EditText content;

	public static EditText a(SendFeedback form) {
		return form.content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		content = new EditText(this);
		content.setHint("请输入您的意见");
		Button send = new Button(this);
		send.setText("提交");
		send.setOnClickListener(new SendFeedbackClickListener(this));
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		root.addView(send);
		setContentView(root);
	}
}
