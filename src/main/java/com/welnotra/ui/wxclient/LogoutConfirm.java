/*
 * Shows the logout confirmation layout. Its OK and Cancel buttons are handed to ConfirmOkListener
 * and ConfirmCancelListener2, each given this activity, and those listeners decide what each
 * choice does.
 */
package com.welnotra.ui.wxclient;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.welnotra.R;

import unnamed.ConfirmCancelListener2;
import unnamed.ConfirmOkListener;

public class LogoutConfirm extends Activity {

	private void initButtons() {
		Button ok = (Button) findViewById(R.id.btn_ok);
		Button cancel = (Button) findViewById(R.id.btn_cancel);

		ok.setOnClickListener(new ConfirmOkListener(this));
		cancel.setOnClickListener(new ConfirmCancelListener2(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_confirm);
		this.initButtons();
	}

}
