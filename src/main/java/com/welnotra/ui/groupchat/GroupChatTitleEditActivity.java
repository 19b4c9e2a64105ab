/*
 * Edits a chat session's title. The session arrives in the Intent, its current title fills the
 * text field, and the two header buttons get listener objects built with this activity. The
 * service is bound through the application context in onStart and unbound in onDestroy, guarded by
 * serviceBound. Helper classes reach the text field, original title, session, connection, handler
 * and loading dialog through static accessors that take an instance.
 */
package com.welnotra.ui.groupchat;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SessionManagerData;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.dialog.LoadingDialog;

import unnamed.BackClickListener3;
import unnamed.SaveTitleClickListener;
import unnamed.TitleEditHandler;

public class GroupChatTitleEditActivity extends Activity {

	private Button saveButton;
	private Button cancelButton;
	private EditText titleEdit;
	private SessionManagerData sessionManager;
	/**
	 * Title from the session at launch. initViews copies it into the text field and
	 * getOriginalTitle exposes it.
	 */
	private String originalTitle;
	private LoadingDialog loadingDialog = null;

	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
	private boolean serviceBound = false;

	/**
	 * @return the loadingDialog
	 */
	public static LoadingDialog getLoadingDialog(
			GroupChatTitleEditActivity contextGroup) {
		return contextGroup.loadingDialog;
	}

	/**
	 * Needs initIntentBundleData to run first, since it fills the field from originalTitle.
	 */
	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.title_text);
		titleEdit.setText(originalTitle);
		saveButton = (Button) findViewById(R.id.head_btn_left);
		saveButton.setOnClickListener(saveListener);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(cancelListener);
		loadingDialog = new LoadingDialog(this, R.style.loading_dialog);
	}

	/**
	 * @return the titleEdit
	 */
	public static EditText getTitleEdit(GroupChatTitleEditActivity contextGroup) {
		return contextGroup.titleEdit;
	}

	/**
	 * @return the originalTitle
	 */
	public static String getOriginalTitle(
			GroupChatTitleEditActivity contextGroup) {
		return contextGroup.originalTitle;
	}

	/**
	 * @return the sessionManager
	 */
	public static SessionManagerData getSessionManager(
			GroupChatTitleEditActivity contextGroup) {
		return contextGroup.sessionManager;
	}

	/**
	 * @return the serviceConnection
	 */
	public static WelnotraServiceConnection getServiceConnection(
			GroupChatTitleEditActivity contextGroup) {
		return contextGroup.serviceConnection;
	}

	/**
	 * @return the handler
	 */
	public static Handler getHandler(GroupChatTitleEditActivity contextGroup) {
		return contextGroup.handler;
	}

	/**
	 * Field initializers run before onCreate, so this handler and both listeners below already
	 * exist when initViews attaches them.
	 */
	private final Handler handler = new TitleEditHandler(this);

	/**
	 * initViews puts saveListener on head_btn_left and cancelListener on btn_cancel.
	 */
	View.OnClickListener saveListener = new BackClickListener3(this);

	View.OnClickListener cancelListener = new SaveTitleClickListener(this);

	/**
	 * Closes the screen with no enter animation and a push-right exit animation.
	 */
	public void back() {
		finish();
		overridePendingTransition(R.anim.no_anim, R.anim.push_right_out);
	}

	protected void initIntentBundleData(Intent intent) {
		Bundle bundle = intent.getExtras();
		sessionManager = (SessionManagerData) bundle
				.getSerializable("bundle_key_chat_session_manager_data");
		originalTitle = sessionManager.noticeTitle;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling so that back's exit animation is applied.
		back();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_chat_title_edit_layout);
		initIntentBundleData(getIntent());
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceBound) {
			// Unbinds on the application context, the same context used to bind in onStart.
			getApplicationContext().unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!serviceBound) {
			serviceBound = getApplicationContext().bindService(
					WelnotraApplication.WELNOTRA_SERVICE_INTENT,
					serviceConnection, Service.BIND_AUTO_CREATE);
		}
	}
}
