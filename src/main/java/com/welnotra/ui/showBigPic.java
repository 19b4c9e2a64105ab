/*
 * Shows one picture full screen, loaded from an http URL through the shared URL cache or from a
 * local Uri, and lets the user pan and zoom it by changing drawMatrix. Touch, gesture and
 * double-tap handling lives in listener objects built with this activity. They reach its private
 * matrices, points, scale and mode through the static accessors at the end, and call back into
 * fitImageBounds, canZoomOut and centerImage. onCreate reads the extras and posts message 0 to the
 * handler, and initView posts message 1. One button either reports a delete request to the caller
 * or saves the visible image to the media store.
 */
package com.welnotra.ui;

import com.welnotra.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.network.TTURLCache;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.util.ImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DoubleTapListener;
import unnamed.PicRect;
import unnamed.ShowBigPicGestureListener;
import unnamed.ShowBigPicHandler;
import unnamed.ShowBigPicTouchListener;

public class showBigPic extends Activity{
	
	private String fileName;	/** 从上个界面传进来的文件路径名字 */
	private TTImageView picView;
	private Bitmap bitmap = null;
	private Handler handler = new ShowBigPicHandler(this);
	int viewWidth;
	int viewHeight;
	
	int bitmapWidth;
	int bitmapHeight;
	/**
	 * Built once, when the class loads, from the external storage root; saveFile is its only user.
	 */
	private static final String picDir = Environment.getExternalStorageDirectory() + "/welnotra_pic/";
	
	private GestureDetector gestureDetector = null;		/** 触屏手势探索器 */
	
	// These matrices will be used to scale points of the image
	private Matrix drawMatrix = new Matrix();//绘制图片的矩阵
	private Matrix savedMatrix = new Matrix();//保存图片的矩阵
	
	private int touchMode = 0;
	
	// these PointF objects are used to record the point(s) the user is touching
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float scale;
	private GestureDetector.OnDoubleTapListener doubleTapListener = new DoubleTapListener(this);
	private GestureDetector.OnGestureListener gestureListener = new ShowBigPicGestureListener(this);
	private View.OnTouchListener touchListener = new ShowBigPicTouchListener(this);
	private boolean deleteMode = false;			/** 是否进入删除模式 */
	public static final String KEY_START_BY_DELETE = "start_by_delete";
	public static final String KEY_RESULT_BY_DELETE = "result_by_delete";
	private Button deleteButton;				/** 通用按钮（删除/保存） */
	
	/** 位图的四个顶点：左上、左下、右上、右下 */
	private PicRect getImageRect(ImageView iv){
	    Drawable drawable = iv.getDrawable();//取得ImageView当前显示的图片
	    Rect imageBounds = drawable.getBounds();//取得原图的宽高
	    
	    float[] values = new float[9];
	    drawMatrix.getValues(values);//将Matrix转换成float数组
	    
	    //创建一个矩形对象，用来存放位图的四个顶点
	    PicRect pr = new PicRect(this, null);
	    //计算出缩放后图片的四个顶点
	    pr.setLeft(values[Matrix.MTRANS_X]);				//左上x
	    pr.setTop(values[Matrix.MTRANS_Y]);					//左上y
	    pr.setRight(pr.getLeft() + imageBounds.width()  * values[Matrix.MSCALE_X]);
	    pr.setBottom(pr.getTop() + imageBounds.height() * values[Matrix.MSCALE_X]);
	    
	    return pr;
	}
	
	private boolean canZoomOut(float zoom){
        // A factor of 1 or more is always allowed. A factor below 1 is allowed only while both
        // displayed sides exceed the bitmap's, tested before the factor is applied: a 400x300
        // bitmap shown at 1.2 (480x360) may shrink, but at 1.0 it may not.
        if (zoom < 1.0f) {
            PicRect pr = getImageRect(picView);
                        float width = pr.getRight() - pr.getLeft();
            float height = pr.getBottom() - pr.getTop();
            
            //缩放后的宽高都大于原图时才允许缩小
            if (width > bitmapWidth && height > bitmapHeight) {
                return true;
            }
        }
        else {
            return true;
        }
        return false;
	}
	
	/**
	 * 移动的时候边框检测处理函数
	 */
	private void fitImageBounds(){
		float deltaX = 0;
		float deltaY = 0;
        PicRect pr = getImageRect(picView);
        // An image that hangs off the left with its right edge inside moves right by the smaller
        // gap, so it stops as soon as either edge reaches the view edge. With viewWidth 480, left
        // -100 and right 400, the shift is min(100, 80) = 80. An image that sticks out on both
        // sides is not moved.
        if (pr.getLeft() < 0 && pr.getRight() < viewWidth) {
            float delta = -pr.getLeft();
            float delta2 = viewWidth - pr.getRight();
            deltaX = Math.min(delta, delta2);
        }
        else if (pr.getRight() > viewWidth && pr.getLeft() > 0) {
            float delta = pr.getLeft();
            float delta2 = pr.getRight() - viewWidth;
            deltaX = -Math.min(delta, delta2);
        }
        
        // The same rule applied vertically, against viewHeight.
        if (pr.getTop() < 0 && pr.getBottom() < viewHeight) {
            float delta = -pr.getTop();
            float delta2 = viewHeight - pr.getBottom();
            deltaY = Math.min(delta, delta2);
        }
        else if (pr.getBottom() > viewHeight && pr.getTop() > 0) {
            float delta = pr.getTop();
            float delta2 = pr.getBottom() - viewHeight;
            deltaY = -Math.min(delta, delta2);
        }
		
        if (!(deltaX == 0 && deltaY == 0)) {
            // Only drawMatrix changes here; the caller must pass it to setImageMatrix before the
            // move shows.
            drawMatrix.postTranslate(deltaX, deltaY);
        }
	}
	
	private void centerImage() {
		if (bitmap != null) {
			// canZoomOut compares against these sizes, so they stay 0 until a bitmap has been
			// centered.
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			// Center the image in the view
			viewWidth = picView.getWidth();
			viewHeight = picView.getHeight();
			// Integer division happens before the float conversion: a view of 480 and a bitmap of
			// 301 give 89. A bitmap larger than the view gives a negative offset.
			float left = (viewWidth - bitmapWidth) / 2;
			float top = (viewHeight - bitmapHeight) / 2;
			drawMatrix.postTranslate(left, top);
			picView.setImageMatrix(drawMatrix);
		}
	}
	
	public void back(){
		this.finish();
		overridePendingTransition(R.anim.left_in,R.anim.left_out);
	}
	
	/**
	 * 初始化UI控件
	 */
	public void initView(){
		picView = (TTImageView) this.findViewById(R.id.ivBigPic);
		
		if(fileName.startsWith("http://")){
			picView.setImageURL(fileName);
			bitmap = TTURLCache.getSharedCache().imageForURL(fileName);
		}else{
			bitmap = ImageUtil.decodeImageFormLocalFileNoCompress(this,Uri.parse(fileName));
			if(bitmap != null)
				picView.setImageBitmap(bitmap);
		}
		picView.setOnTouchListener(touchListener);
		gestureDetector = new GestureDetector(gestureListener);
		gestureDetector.setOnDoubleTapListener(doubleTapListener);
		handler.sendEmptyMessage(1);
		deleteButton = (Button) this.findViewById(R.id.btnDeleteApply);
		if (deleteMode) {
        	deleteButton.setText(getResources().getString(R.string.delete));
		} else {
			deleteButton.setText(getResources().getString(R.string.save));
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}
	
	public void onClick(View v){
		switch(v.getId()){
		case R.id.ivBackButton:
			back();
			break;
		case R.id.btnDeleteApply:
        	// Nothing is deleted here. The caller gets RESULT_OK with KEY_RESULT_BY_DELETE set to
        	// true.
        	if (deleteMode) {
	            Intent intent = new Intent();
	            intent.putExtra(KEY_RESULT_BY_DELETE, true);
	            setResult(Activity.RESULT_OK, intent);
	            back();
        	} else {
        		saveImage();
        	}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setContentView(R.layout.show_big_ipc);
		deleteMode = this.getIntent().getBooleanExtra(KEY_START_BY_DELETE, false);
		fileName = intent.getStringExtra("fileName");
		
		handler.sendEmptyMessage(0);
	}
	
	/**图片保存文件名：日期+.png*/
	private String createFileName(){
		// The timestamp has one-second resolution, so two saves within the same second get the
		// same title.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss"); 
		String day = formatter.format(new Date());
		String fileName = day + ".png";
		return fileName;
	}
	
	/**保存图片*/
	private void saveImage(){
		String fileName = createFileName();
		// The drawing cache holds what the view currently shows, so the saved image keeps the
		// current zoom and pan.
		picView.setDrawingCacheEnabled(true);
		Bitmap temm = picView.getDrawingCache();
		if(temm!=null){
			MediaStore.Images.Media.insertImage(this.getContentResolver(), temm, fileName,WelnotraApplication.APPNAME);
			Toast.makeText(getApplicationContext(), "图片保存成功！", Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(getApplicationContext(), "图片保存失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void saveFile(Bitmap bm,String filePath) throws IOException{
		File dir = new File(picDir);
		if(!dir.exists()){
			dir.mkdir();
		}
		File myCaptureFile = new File(filePath);
		BufferedOutputStream bos = null;
		bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		// The output is always JPEG at quality 80, whatever extension filePath has.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	// 供 unnamed 中的监听类访问本页面的成员
	public static Matrix getDrawMatrix(showBigPic pic) {
		return pic.drawMatrix;
	}

	public static Matrix getSavedMatrix(showBigPic pic) {
		return pic.savedMatrix;
	}

	public static PointF getStartPoint(showBigPic pic) {
		return pic.startPoint;
	}

	public static PointF getMidPoint(showBigPic pic) {
		return pic.midPoint;
	}

	public static int getTouchMode(showBigPic pic) {
		return pic.touchMode;
	}

	public static void setTouchMode(showBigPic pic, int touchMode) {
		pic.touchMode = touchMode;
	}

	public static float getScale(showBigPic pic) {
		return pic.scale;
	}

	public static void setScale(showBigPic pic, float scale) {
		pic.scale = scale;
	}

	public static GestureDetector getGestureDetector(showBigPic pic) {
		return pic.gestureDetector;
	}

	public static void fitImageBoundsOf(showBigPic pic) {
		pic.fitImageBounds();
	}

	public static boolean canZoomOutOf(showBigPic pic, float zoom) {
		return pic.canZoomOut(zoom);
	}

	public static void centerImageOf(showBigPic pic) {
		pic.centerImage();
	}

	/** 双击：图片恢复原始大小并居中 */
	public static void resetImageOf(showBigPic pic) {
		// The reset is needed because centerImage adds its offset to the current matrix instead of
		// replacing it.
		pic.drawMatrix.reset();
		pic.centerImage();
	}
}
