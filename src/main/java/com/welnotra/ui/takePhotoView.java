/*
 * Builds a popup over a translucent background with capture, album and cancel buttons, attached to
 * an Activity or to a Fragment's activity. Button clicks and touches go to listener objects that
 * receive this popup. Those listeners use the static accessors to read the content view and to
 * store or read the file of a captured picture. The no-argument constructor skips setupView, so
 * its views and activity stay null.
 */
package com.welnotra.ui;

import com.welnotra.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import unnamed.CameraClickListener;
import unnamed.TakePhotoCancelListener;
import unnamed.TakePhotoCaptureListener;
import unnamed.TakePhotoOutsideTouchListener;

public class takePhotoView extends PopupWindow{
	Button albumButton=null;
	Button photoButton=null;
	Button cancelButton=null;
	public Fragment fragment=null;
	private View popupView;//弹出的窗体的View
	private boolean showHint=false; // 显示提示信息
	
	private File savePictureFile = null;	/**保存拍摄的照片*/
	public Activity activity;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE=0;
	public takePhotoView() {
	}
	public takePhotoView(Activity activity){
		super(activity);
		setupView(activity);
	}
	/**
	 * showHint is assigned before setupView runs, because setupView reads it to reveal the title.
	 * The Activity constructor leaves it false, so there the title keeps the visibility its layout
	 * gives it. The fragment must be attached, since getActivity() supplies the context.
	 */
	public takePhotoView(Fragment f, boolean showHint){
		super(f.getActivity());
		fragment=f;
		this.showHint=showHint;
		setupView(f.getActivity());
	}
	private void setupView(Activity activity){
		this.activity=activity;
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout size attributes are not applied; setWidth
		// and setHeight below set the popup's size.
		popupView=inflater.inflate(R.layout.telefon_popwindow, null);
		TextView pic_title=(TextView)popupView.findViewById(R.id.current_picture_url_text);
		if(showHint){
			pic_title.setVisibility(View.VISIBLE);
		}
		photoButton=(Button)popupView.findViewById(R.id.takephotoetn);
		albumButton=(Button)popupView.findViewById(R.id.albumbtn);
		cancelButton=(Button)popupView.findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new TakePhotoCancelListener(this));
		photoButton.setOnClickListener(new TakePhotoCaptureListener(this));
		albumButton.setOnClickListener(new CameraClickListener(this));
		// 设置弹出窗体的View
		this.setContentView(popupView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.favorite_share_popwindow_bg);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		popupView.setOnTouchListener(new TakePhotoOutsideTouchListener(this));
	}
	public File getSavePictrueFile() {
		return savePictureFile;
	}
	/**
	 * Overwrites any earlier file, so only the latest one is kept.
	 */
	public void setSavePictrueFile(File savePictrueFile) {
		this.savePictureFile = savePictrueFile;
	}

	// 供 unnamed 中的监听类访问本窗体的成员
	public static View getPopupView(takePhotoView view) {
		return view.popupView;
	}

	public static void setSavePictureFileOf(takePhotoView view, File file) {
		view.setSavePictrueFile(file);
	}

	public static File getPictureFileOf(takePhotoView view) {
		return view.getSavePictrueFile();
	}

	/** The camera's saved picture as a Uri; null when there is no popup or no saved file. */
	public static Uri getPictureUriOf(takePhotoView view) {
		return view != null && view.savePictureFile != null ? Uri.fromFile(view.savePictureFile) : null;
	}
}
