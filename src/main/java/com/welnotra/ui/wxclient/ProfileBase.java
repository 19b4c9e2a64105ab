/*
 * Shared base for profile editing screens. It owns a loading dialog, the current account name and
 * two handlers. It starts UpdateUserDataTask or UpdateUserRelationTask, passing each task the
 * matching handler. Subclasses must implement onUpdateUserData and may override
 * onUpdateUserRelation. verifyAccount checks an account string's length before it is submitted.
 */
package com.welnotra.ui.wxclient;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.dialog.LoadingDialog;

import unnamed.ProfileBaseHandler;
import unnamed.ProfileBaseRelationHandler;
import unnamed.UpdateUserDataTask;
import unnamed.UpdateUserRelationTask;

public abstract class ProfileBase extends Activity {
	private String accountName = "";
	private LoadingDialog loadingDialog = null;
	private Handler userDataHandler = new ProfileBaseHandler(this);
	private Handler relationHandler = new ProfileBaseRelationHandler(this);

	public static LoadingDialog getLoadingDialog(ProfileBase paramProfileBase) {
		return paramProfileBase.loadingDialog;
	}

	public static void setAccountName(ProfileBase paramProfileBase, String paramString) {
		paramProfileBase.accountName = paramString;
	}

	public static String getAccountName(ProfileBase paramProfileBase) {
		return paramProfileBase.accountName;
	}


	public void doUpdateUserData(UserInfo paramUserInfo) {
		new UpdateUserDataTask(this, this.userDataHandler).execute(new UserInfo[] { paramUserInfo });
	}

	public void doUpdateUserRelation(String paramString1, String paramString2) {
		new UpdateUserRelationTask(this, paramString1, paramString2, this.relationHandler).execute();
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The dialog needs the activity as its context, so it is created here and is null before
		// onCreate.
		this.loadingDialog = new LoadingDialog(this, R.style.DialogStyle);
	}

	public abstract void onUpdateUserData(boolean paramBoolean);

	/**
	 * Does nothing by default; subclasses override it to react to a relation update.
	 */
	public void onUpdateUserRelation(boolean paramBoolean) {
	}

	public boolean verifyAccount(String paramString) {
		boolean valid = true;
		// Only length is checked. A 5-character account shows a long toast (duration 1) and
		// returns false, while 6 or more characters pass. A null argument throws.
		int length = paramString.length();
		if (length < 6) {
			Toast.makeText(this, "请输入至少6位的帐号", 1).show();
			valid = false;
		}
		return valid;
	}
}
