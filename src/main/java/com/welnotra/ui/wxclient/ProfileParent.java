/*
 * Parent profile screen. It shows the nick, mobile and account from the global user config, with a
 * list of the user's students. Saving sends only the fields that differ from the config through
 * doUpdateUserData. On success, onUpdateUserData writes them to the config and preferences, moves
 * the account file if the account changed, broadcasts updateUserInfForUI and closes. A new avatar
 * flows through onActivityResult: a camera or gallery image is cropped, then the crop result is
 * decoded, rounded and uploaded to uploadTarget.
 */
package com.welnotra.ui.wxclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.async.AsyncUploadPictureTask;
import com.welnotra.ui.base.NoScrollListView;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.takePhotoView;
import com.welnotra.ui.util.ImageUtil;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.utils.AccountFile;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ProfileMenuItem;
import unnamed.ProfileParentHandler;
import unnamed.ProfileParentItemClickListener;

public class ProfileParent extends ProfileBase {
	public static final int NONE = 0;
	/**
	 * Request codes matched in onActivityResult: 1 is a camera capture, 2 a picked image, 3 a crop
	 * result.
	 */
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTORESOULT = 3;
	public static final int PHOTOZOOM = 2;
	private TextView nickText;
	private TextView mobileText;
	private TextView accountText;
	private NoScrollListView studentList;
	private ProfileParent$StudentAdapter studentAdapter;
	private takePhotoView photoView;
	private Bitmap avatarBitmap;
	/**
	 * Set from outside through setUploadTarget; uploadPicture passes it to the upload task
	 * unchanged.
	 */
	private String uploadTarget;
	private boolean serviceBound = false;
	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();

	/**
	 * A dialog separate from ProfileBase's own. ProfileParent.getLoadingDialog returns this one,
	 * while ProfileBase.getLoadingDialog returns the base instance.
	 */
	private LoadingDialog loadingDialog2 = null;

	/**
	 * Keeps the crop output URI from the request 1 or 2 result until the request 3 result arrives.
	 */
	private Uri photoUri = null;
	/**
	 * Set in saveUserInfo and read in onUpdateUserData. It tells the success path whether the
	 * account was part of the request.
	 */
	private boolean accountChanged = false;

	@SuppressLint("HandlerLeak")
	private Handler uploadHandler = new ProfileParentHandler(this);

	public static LoadingDialog getLoadingDialog(ProfileParent paramProfileParent) {
		return paramProfileParent.loadingDialog2;
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.left_to_right_exit, R.anim.right_to_left_enter);
	}

	private void uploadPicture(Bitmap paramBitmap) {
		// A null bitmap starts no upload.
		if (paramBitmap != null)
			new AsyncUploadPictureTask(this.uploadTarget, this.uploadHandler).execute( paramBitmap );
	}

	public static void setPhotoView(ProfileParent paramProfileParent, takePhotoView paramTakePhotoView) {
		paramProfileParent.photoView = paramTakePhotoView;
	}

	public static void setUploadTarget(ProfileParent paramProfileParent, String paramString) {
		paramProfileParent.uploadTarget = paramString;
	}

	public static ProfileParent$StudentAdapter getStudentAdapter(ProfileParent paramProfileParent) {
		return paramProfileParent.studentAdapter;
	}

	private void initViews() {
		this.loadingDialog2 = new LoadingDialog(this, R.style.DialogStyle);
		this.nickText = ((TextView) findViewById(R.id.nick_text));
		this.mobileText = ((TextView) findViewById(R.id.mobile_text));
		this.accountText = ((TextView) findViewById(R.id.account_text));
		this.studentList = ((NoScrollListView) findViewById(R.id.student_list));
		this.studentList.setOnItemClickListener(new ProfileParentItemClickListener(this));
		bindUserInfo();
	}

	public static String getUploadTarget(ProfileParent paramProfileParent) {
		return paramProfileParent.uploadTarget;
	}

	private void bindUserInfo() {
		this.nickText.setText(WelnotraApplication.getUsersConfig().userNick);
		this.mobileText.setText(WelnotraApplication.getUsersConfig().userMobile);
		this.accountText.setText(WelnotraApplication.getUsersConfig().userAccount);
		bindStudentList();
	}

	public static takePhotoView getPhotoView(ProfileParent paramProfileParent) {
		return paramProfileParent.photoView;
	}

	/**
	 * A null students list in the config builds no adapter, leaving studentAdapter null, which
	 * onResume checks. Each call builds a new adapter that replaces the previous one.
	 */
	private void bindStudentList() {
		ArrayList localArrayList = new ArrayList();
		if (WelnotraApplication.getUsersConfig().students != null) {
			Iterator localIterator = WelnotraApplication.getUsersConfig().students.iterator();
			while (localIterator.hasNext()) {
				Student localStudent = (Student) localIterator.next();
				ProfileMenuItem localProfileMenuItem = new ProfileMenuItem(this, null);
				localProfileMenuItem.label = localStudent.userId;
				localProfileMenuItem.value = localStudent.userIcon;
				localProfileMenuItem.tag = localStudent.userNick;
				localArrayList.add(localProfileMenuItem);
			}
			this.studentAdapter = new ProfileParent$StudentAdapter(this, this, localArrayList);
			this.studentList.setAdapter(this.studentAdapter);
		}
	}

	private void saveUserInfo() {
		UserInfo localUserInfo = new UserInfo();
		localUserInfo.userId = WelnotraApplication.getUsersConfig().userId;
		// Each field is sent as null when unchanged, so the request carries only edits. For
		// example, editing only the nick leaves userMobile and userAccount null.
		if (this.nickText.getText().toString().equals(WelnotraApplication.getUsersConfig().userNick))
			localUserInfo.userNick = null;
		else
			localUserInfo.userNick = this.nickText.getText().toString();
		if (this.mobileText.getText().toString().equals(WelnotraApplication.getUsersConfig().userMobile))
			localUserInfo.userMobile = null;
		else
			localUserInfo.userMobile = this.mobileText.getText().toString();
		// Reset on every save attempt, so a flag from an earlier failed attempt is not reused.
		this.accountChanged = false;

		// The stored account must not be null here. A changed account shorter than 6 characters
		// fails verifyAccount, which shows its toast, and the save stops without sending anything.
		if (WelnotraApplication.getUsersConfig().userAccount.equals(this.accountText.getText().toString()))
			localUserInfo.userAccount = null; else
		if (verifyAccount(this.accountText.getText().toString()))
		{
			localUserInfo.userAccount = this.accountText.getText().toString();
			this.accountChanged = true;
		}
		else{
			return;
		}
		// With nothing changed the screen just closes. Otherwise closing waits for
		// onUpdateUserData to report success.
		if ((localUserInfo.userNick == null) && (localUserInfo.userMobile == null)
				&& (localUserInfo.userAccount == null))
			closeActivity();
		else
			doUpdateUserData(localUserInfo);
	}

	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// -1 is Activity.RESULT_OK, so cancelled or failed results are ignored.
		if (paramInt2 != -1)
			return;
		switch (paramInt1) {
		default:
			return;
		case 1:
			// The camera picture URI is read from photoView and cropped to 480 by 480. The 3
			// passed equals the PHOTORESOULT code handled below. The returned string is parsed
			// into photoUri for that later step.
			Uri localUri1 = takePhotoView.getPictureUriOf(this.photoView);
			if (localUri1 != null) {
				this.photoUri = Uri.parse(ImageUtil.cropImageWithUriAspectXY(this, localUri1, 3, 480, 480));
			} else {
				if (this.photoView != null)
					this.photoView.dismiss();
				UIUtil.showShortToast(this, "本地保存图片失败！");
			}
			break;
		case 2:
			// A gallery pick carries its image URI in the result intent's data.
			Uri localUri2 = paramIntent.getData();
			this.photoUri = Uri.parse(ImageUtil.cropImageWithUriAspectXY(this, localUri2, 3, 480, 480));
			break;
		case 3:
			if ((this.photoView != null) && (this.photoView.isShowing()))
				this.photoView.dismiss();
			// If no URI was kept from the crop request, the crop result intent's data is used
			// instead.
			if (this.photoUri == null) {
				this.photoUri = paramIntent.getData();
			}
			if (this.photoUri != null) {
				Bitmap localBitmap = ImageUtil.decodeImageFormLocalFile(this, this.photoUri);
				if (localBitmap != null) {
					// The decoded image is rounded with radius 10 and kept in avatarBitmap before
					// upload.
					this.avatarBitmap = ImageUtil.toRoundCorner(localBitmap, 10);
					uploadPicture(this.avatarBitmap);
				} else {
					UIUtil.showShortToast(this, this.photoUri.getPath() + " 不存在");
				}
			} else {
				UIUtil.showShortToast(this, "获取相片失败");
			}
			break;
		}
	}

	public void onBackPressed() {
		closeActivity();
	}

	/**
	 * Dispatches by view id: back closes the screen, save runs saveUserInfo, and other ids are
	 * ignored.
	 */
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.button_back:
			closeActivity();
			break;
		case R.id.btn_save_profile:
			saveUserInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_parent);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only after a successful bind; unbinding a connection that was never bound throws
		// IllegalArgumentException.
		if (this.serviceBound) {
			unbindService(this.serviceConnection);
			this.serviceBound = false;
		}

	}

	@Override
	protected void onResume() {
		// Rebuilds the list from the config on each resume, but only if the config had students
		// when the list was first built.
		if (this.studentAdapter != null)
			bindStudentList();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart repeats on each return to the foreground, and the flag prevents a second bind.
		// If bindService returns false, the flag stays false and the next onStart tries again.
		if (this.serviceBound)
			return;
		this.serviceBound = bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public void onUpdateUserData(boolean paramBoolean) {
		// On failure the screen stays open and neither the config nor the preferences change.
		if (paramBoolean) {
			// Nick and mobile are written from the text fields even when only the account changed;
			// unchanged fields still hold the config values.
			WelnotraApplication.getUsersConfig().userNick = this.nickText.getText()
					.toString();
			WelnotraApplication.getUsersConfig().userMobile = this.mobileText.getText()
					.toString();
			SharedPreferences.Editor editor = WelnotraApplication.mSettings.edit();
			editor.putString("user_nick", this.nickText.getText().toString());
			editor.putString("mobile_number", this.mobileText.getText().toString());
			if (this.accountChanged) {
				this.accountChanged = false;
				editor.putString("user_account", this.accountText.getText().toString());

				WelnotraApplication.setAccountLocalChangedFlag(true);
				// getUsersConfig().userAccount still holds the old account here, because
				// changeUserAccount runs only afterwards with the new one.
				AccountFile.changeAccount(this, WelnotraApplication.getUsersConfig().userAccount, this.accountText.getText().toString() );

				WelnotraApplication.changeUserAccount(this.accountText.getText().toString());
			}
			// The preferences are committed before the broadcast and before the screen closes.
			editor.commit();
			sendBroadcast(new Intent("updateUserInfForUI"));
			closeActivity();
		}
	}
}
