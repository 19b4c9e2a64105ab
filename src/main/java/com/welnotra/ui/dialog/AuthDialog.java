/*
 * A dialog holding a text input and a confirm button. The three-argument constructor keeps a
 * CommonHtml5Impl, which AuthDialogConfirmListener can reach through getWebView together with
 * getInput. The input exists only once onCreate has run.
 */
package com.welnotra.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.welnotra.R;
import com.welnotra.ui.webapp.CommonHtml5Impl;

import unnamed.AuthDialogConfirmListener;

/**
 * 认证对话框
 */
public class AuthDialog extends Dialog {

	private EditText input;
	/**
	 * Stays null when the dialog is built with the one- or two-argument constructor.
	 */
	private CommonHtml5Impl webView = null; 

	public AuthDialog(Context context) {
		super(context);
	}

	public AuthDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public AuthDialog(Context context, int theme ,CommonHtml5Impl webView) {
		super(context, theme);
		this.webView = webView;
	}

	public static CommonHtml5Impl getWebView(AuthDialog instance) {
		return instance.webView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_auth);
		this.input = (EditText) this.findViewById(R.id.dialog_auth_input);
		Button confirmButton = (Button) this.findViewById(R.id.dialog_auth_confirm);
		confirmButton.setOnClickListener(new AuthDialogConfirmListener(this));
	}

	/**
	 * Returns null until onCreate has set the content view.
	 */
	public static EditText getInput(AuthDialog instance) {
		return instance.input;
	}
	
}
