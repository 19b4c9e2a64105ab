/*
 * Helpers for Android chat and profile images. startCrop builds a system crop Intent that writes a
 * JPEG with a timestamped name under the external crop folder, and returns that file's Uri string
 * at once so the caller can match it to the result for requestCode. decodeImageFormLocalFile opens
 * a content Uri twice: once to read the bounds, then again with a power-of-two sample size. The
 * other helpers re-encode a Bitmap as JPEG at quality 90 into a file, an in-memory stream or a
 * Base64 suffix, or mask it to rounded corners. Calls share no state.
 */
package com.welnotra.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.welnotra.base.WelnotraConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片处理的共通方法：裁剪、解码、圆角、压缩
 */
public class ImageUtil {

	/** 解码后图片的最大边长 */
	private static final int MAX_SIDE = 800;

	/** 启动系统裁剪，结果写入外部存储的剪切临时目录（welnotra/crop，裁剪程序可写）下的新文件，返回该文件的 Uri 字符串 */
	public static String cropImageWithUri(Activity activity, Uri uri, int requestCode, int outputX, int outputY) {
		// Asks for a 1:1 aspect ratio, while outputX and outputY give the requested output size.
		return startCrop(activity, uri, requestCode, outputX, outputY, 1, 1);
	}

	/** 同上，按 outputX:outputY 的宽高比裁剪 */
	public static String cropImageWithUriAspectXY(Activity activity, Uri uri, int requestCode, int outputX, int outputY) {
		// Uses the output size itself as the aspect ratio, so 640 by 480 asks for a 4:3 crop
		// frame.
		return startCrop(activity, uri, requestCode, outputX, outputY, outputX, outputY);
	}

	private static String startCrop(Activity activity, Uri uri, int requestCode, int outputX, int outputY, int aspectX, int aspectY) {
		// The crop app writes to the output Uri but does not create the folder, so the folder is
		// made here. mkdirs also returns false when the folder already exists, and that result is
		// ignored.
		File dir = new File(Environment.getExternalStorageDirectory() + WelnotraConstant.FOLDER_ROOT + WelnotraConstant.FOLDER_IMAGE_CROP);
		dir.mkdirs();
		// The millisecond timestamp gives each request a new file name, so the next crop does not
		// overwrite an earlier result.
		Uri out = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		// With return-data false, the crop app writes the image to the output Uri instead of
		// putting the bitmap into the result Intent.
		intent.putExtra("return-data", false);
		intent.putExtra("output", out);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, requestCode);
		// The Uri is returned before the crop has run; the file exists only after the activity
		// reports success.
		return out.toString();
	}

	/** 解码本地图片，长边缩小到 MAX_SIDE 以内；失败返回 null */
	public static Bitmap decodeImageFormLocalFile(Context context, Uri uri) {
		// The first pass sets inJustDecodeBounds, so only outWidth and outHeight are read and no
		// pixel memory is allocated.
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			decode(context, uri, bounds);
			// Doubles the sample size until the long side fits. For a 3000x2000 image the long
			// side is 3000 at sample 1, 1500 at 2 and 750 at 4, so sample ends at 4 and the
			// decoder returns about 750x500.
			int sample = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			// A second stream is opened because the bounds pass consumed and closed the first one.
			return decode(context, uri, options);
		} catch (Exception e) {
			// Any failure yields null instead of an exception, so callers must check the result.
			return null;
		}
	}

	/** 按原尺寸解码本地图片；失败返回 null */
	public static Bitmap decodeImageFormLocalFileNoCompress(Context context, Uri uri) {
		try {
			return decode(context, uri, null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Each call opens one stream and closes it in finally, even when decoding throws.
	 */
	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/** 用图片覆盖写回 uri 指向的本地文件（JPEG） */
	public static void rewriteLocalFIleWithBitmap(Bitmap bitmap, Uri uri) {
		try {
			// uri.getPath() is used as a plain file path, so this writes only where the Uri is a
			// file Uri. A failure is printed and then swallowed.
			FileOutputStream out = new FileOutputStream(uri.getPath());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 生成圆角图片 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		// The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
		// inside it, so the corners stay transparent in the ARGB_8888 output. pixels is used as
		// both the x and the y corner radius.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** 图片压缩为 JPEG 后的输入流 */
	public static InputStream Bitmap2IS(Bitmap bitmap) {
		// The whole JPEG is held in memory, and the returned stream reads from a copy of that byte
		// array.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/** 聊天图片内容：文字后接图片 JPEG 的 Base64 */
	public static String generateChatPicText(String text, Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// NO_WRAP keeps the Base64 free of line breaks. No separator is put between the text and
		// the encoded image.
		return text + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
