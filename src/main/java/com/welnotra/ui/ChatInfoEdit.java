/*
 * Activity for editing one message template's text. It reads the position, action code and action
 * id from the starting intent, defaulting each to -1. It fills the edit box with the given content
 * and puts the cursor at the end. The static accessors expose these values to code outside the
 * class. The extra keys are the same ones ChatBottomPanel reads back from the result.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.welnotra.R;

import unnamed.EditCancelListener;
import unnamed.EditConfirmListener;

public class ChatInfoEdit extends Activity {
	public static final String KEY_POSITION = "KEY_POSITION";
	public static final String KEY_ACTION_CODE = "KEY_ACTION_CODE";
	public static final String KEY_ACTION_ID = "KEY_ACTION_ID";
	public static final String KEY_CONTENT = "KEY_CONTENT";
	private int actionPosition, actionCode, actionId;

	public static int getActionPosition(ChatInfoEdit t) {
		return t.actionPosition;
	}

	public static int getActionCode(ChatInfoEdit t) {
		return t.actionCode;
	}

	public static int getActionId(ChatInfoEdit t) {
		return t.actionId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903073);
		actionPosition = getIntent().getIntExtra(KEY_POSITION, -1);
		actionCode = getIntent().getIntExtra(KEY_ACTION_CODE, -1);
		actionId = getIntent().getIntExtra(KEY_ACTION_ID, -1);

		// get content edit.
		EditText info = (EditText) findViewById(R.id.info);

		String content = getIntent().getStringExtra(KEY_CONTENT);
		info.setText(content);
		// The content extra must be present, because a null would fail on length().
		info.setSelection(content.length());

		Button cancel = (Button) findViewById(R.id.cancel_button);
		cancel.setOnClickListener(new EditCancelListener(this));

		Button confirm = (Button) findViewById(R.id.right_button);
		confirm.setOnClickListener(new EditConfirmListener(this, info));
	}
}
