/*
 * Shows the signed-in teacher's avatar, nickname, mobile number, duties and account, all read from
 * the application's user config, and lets the avatar be replaced. Tapping the avatar container
 * goes to avatarClickListener. Results come back through onActivityResult: request codes 1 and 2
 * crop the image to 480 by 480 and store the crop path in pictureUri. Code 3 then decodes that
 * picture, rounds its corners and uploads it, and uploadHandler receives the outcome. The static
 * accessors give code outside the class access to private fields, and a service is bound in
 * onStart and unbound in onDestroy.
 */
package com.welnotra.ui.wxclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.network.TTURLCache;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.async.AsyncUploadPictureTask;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.takePhotoView;
import com.welnotra.ui.util.ImageUtil;
import com.welnotra.ui.util.UIUtil;

import unnamed.ProfileTeacherDialogClickListener;
import unnamed.ProfileTeacherHandler;
import unnamed.ProfileTeacherPhotoClickListener;

public class ProfileTeacher extends ProfileBase {
	
	/**
	 * Returns null until initViews has run from onCreate.
	 */
	public static LoadingDialog getLoadingDialog(ProfileTeacher teacher) {
		return teacher.loadingDialog3;
	}
	
	/**
	 * Must run after setContentView, since every lookup here searches profile_teacher_view. The
	 * click listener goes on the container, not the image, so the whole avatar area responds.
	 */
	private void initViews() {
		loadingDialog3 = new LoadingDialog(this, R.style.Robust);
		avatarView = (TTImageView) findViewById(R.id.user_pic);
		avatarContainer = (RelativeLayout) findViewById(R.id.avatar_container);
		avatarContainer.setOnClickListener(avatarClickListener);
		nickNameView = (TextView) findViewById(R.id.my_nick);
		mobileView = (TextView) findViewById(R.id.my_number);
		teacherDutyView = (TextView) findViewById(R.id.teacher_duty_view);
		accountView = (TextView) findViewById(R.id.account_id);
		loadUserInfo();
	}
	
	private void loadUserInfo() {
		//contain cache, then load, else show default
		if (!TTURLCache.getSharedCache().hasDataForURL(
				WelnotraApplication.getUsersConfig().userIcon))
		{
			// Only when the cache has no entry for the icon URL is the bundled default decoded, so
			// the view is not blank while the URL loads. setImageURL below runs in both cases.
			Bitmap myBitmap = BitmapFactory.decodeStream(getResources()
					.openRawResource(R.drawable.default_avatar));
			avatarView.setImageBitmap(myBitmap);
		}
		avatarView.setImageURL(WelnotraApplication.getUsersConfig().userIcon);
		nickNameView.setText(WelnotraApplication.getUsersConfig().userNick);
		mobileView.setText(WelnotraApplication.getUsersConfig().userMobile);
		teacherDutyView.setText(WelnotraApplication.getUsersConfig().getTeacherDutys());
		accountView.setText(WelnotraApplication.getUsersConfig().userAccount);
	}
	
	public static TTImageView getAvatarView(ProfileTeacher teacher) {
		return teacher.avatarView;
	}
	
	public static takePhotoView getPhotoDialog(ProfileTeacher teacher) {
		return teacher.photoDialog;
	}
	
	public static void setPhotoDialog(ProfileTeacher teacher,takePhotoView photoDialog) {
		teacher.photoDialog = photoDialog;
	}
	
	private void uploadAvatar(Bitmap avatar) {
		// A null bitmap is ignored without feedback. The result is not returned here: the task
		// reports to uploadHandler.
		if (avatar != null) {
			AsyncUploadPictureTask task = new AsyncUploadPictureTask(WelnotraApplication.getUsersConfig().userId, uploadHandler);
			task.execute(avatar);
		}
	}
	
	/**
	 * Request codes matched in onActivityResult; NONE matches no case there.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	/**
	 * Only the back button id is handled; any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				back();
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码为成功时
		if (resultCode == RESULT_OK) {
			// Any result other than RESULT_OK skips every case, leaving pictureUri and the dialog
			// unchanged.
			switch (requestCode) {
				case PHOTOHRAPH: {
					// Null means the camera output was not saved locally, so the dialog is closed
					// and a toast is shown instead of cropping.
					Uri tmpUri = takePhotoView.getPictureUriOf(photoDialog);
					if (tmpUri != null) {
						String cropFilePath = ImageUtil.cropImageWithUriAspectXY(this, tmpUri, 3, 480, 480);
						// The crop path is kept for the PHOTORESOULT case, which reads pictureUri.
						this.pictureUri = Uri.parse(cropFilePath);
					} else {
						if (photoDialog != null)
							photoDialog.dismiss();
						UIUtil.showShortToast(this, "本地保存图片失败！");
					}
					break;
				}
				case PHOTOZOOM: // 读取相冊缩放图片
					String cropFilePath = ImageUtil.cropImageWithUriAspectXY(this, data.getData(), 3, 480, 480);
					this.pictureUri = Uri.parse(cropFilePath);
					break;
				case PHOTORESOULT: // 处理结果
					// Prefers the crop path stored by an earlier case and falls back to the
					// intent's data. A decoded bitmap gets corner radius 10 before upload; a
					// decode failure shows the path in a toast.
					if (photoDialog != null && photoDialog.isShowing()) {
						photoDialog.dismiss();
					}
					if (pictureUri == null) {
						pictureUri = data.getData();
					}
					if (pictureUri != null) {
						Bitmap curBitmap = ImageUtil.decodeImageFormLocalFile(this, pictureUri);
						if (curBitmap != null) {
							avatarBitmap = ImageUtil.toRoundCorner(curBitmap, 10);
							uploadAvatar(avatarBitmap);
						} else {
							UIUtil.showShortToast(this, pictureUri.getPath() + " 不存在");
						}
					} else {
						UIUtil.showShortToast(this, "获取相片失败");
					}
					break;
				default:
					break;
			}
		}
	}
	
	public void back() {
		// overridePendingTransition follows finish so this exit uses the slide-to-right animation;
		// the back key also routes here.
		finish();
		overridePendingTransition(R.anim.right_to_current, R.anim.current_to_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_teacher_view);
		initViews();
	}
	
	/**
	 * Holds bindService's return value, so onDestroy only unbinds after a successful bind, and a
	 * second onStart does not bind again.
	 */
	private boolean serviceBound = false;
	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(!serviceBound) {
			serviceBound = bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	/**
	 * Left empty, so a finished user-data update changes nothing on this screen.
	 */
	@Override
	public void onUpdateUserData(boolean isSuccess) {
	}
	
	private LoadingDialog loadingDialog3 = null;
	private takePhotoView photoDialog;
	private Bitmap avatarBitmap;
	private Uri pictureUri = null;
	@SuppressLint("HandlerLeak")
	private Handler uploadHandler = new ProfileTeacherHandler(this);
	/**
	 * avatarClickListener is attached in initViews; both listeners receive this activity.
	 */
	View.OnClickListener avatarClickListener = new ProfileTeacherPhotoClickListener(this);
	View.OnClickListener secondaryClickListener = new ProfileTeacherDialogClickListener(this);
	
	private TTImageView avatarView;
	private RelativeLayout avatarContainer;
	private TextView nickNameView;
	private TextView mobileView;
	private TextView accountView;
	private TextView teacherDutyView;
}
