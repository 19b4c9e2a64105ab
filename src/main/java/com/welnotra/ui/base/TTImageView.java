/*
 * Shows a remote image by URL. It takes the image from the shared TTURLCache when present, and
 * otherwise sends a TTURLRequest whose ImageLoadDelegate receives the result. The static accessors
 * expose the view's delegate, request, bitmap, main-thread handler and rounding flag to that
 * delegate. assignBitmap is the only place the bitmap field is set, optionally shrinking it.
 */
package com.welnotra.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welnotra.network.TTURLCache;
import com.welnotra.network.TTURLRequest;
import com.welnotra.network.response.TTURLImageResponse;
import com.welnotra.ui.util.ImageUtil;

import unnamed.ImageLoadDelegate;

/**
 * 按 URL 加载图片的 ImageView：已缓存的图片直接显示，否则经 TTURLRequest 下载，
 * 下载期间保留调用者设置的默认图片。
 */
public class TTImageView extends ImageView {

	/** 图片加载结果的回调 */
	public interface TTImageViewDelegate {
		void imageViewDidStartLoad(TTImageView imageView);

		void imageViewDidLoadImage(TTImageView imageView, Bitmap image);

		void imageViewDidFailLoadWithError(TTImageView imageView, Throwable error);
	}

	/** 压缩后图片的最大边长 */
	private static final int COMPRESS_SIDE = 240;

	private TTImageViewDelegate delegate;
	private TTURLRequest request;
	private Bitmap bitmap;
	private String url;
	private boolean roundCorner = false;
	private boolean compress = false;
	/**
	 * Bound to the main looper, so anything posted through handlerOf runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public TTImageView(Context context) {
		super(context);
	}

	public TTImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TTImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 加载大图时缩小到 COMPRESS_SIDE 以内 */
	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	/** 显示 url 的图片；空 url 不加载 */
	public void setImageURL(String url) {
		// Returns early for a null or empty URL, and for the current URL while a request object
		// exists; && binds tighter than ||, so the request check applies only to the same-URL
		// case.
		if (url == null || url.length() == 0 || url.equals(this.url) && request != null) {
			return;
		}
		this.url = url;
		Bitmap cached = TTURLCache.getSharedCache().imageForURL(url);
		if (cached != null) {
			assignBitmap(this, cached);
			setImageBitmap(roundCorner ? makeRoundBitmap(bitmap, 2.0f) : bitmap);
			return;
		}
		request = new TTURLRequest(url, new ImageLoadDelegate(this, null));
		request.setResponse(new TTURLImageResponse());
		request.send();
	}

	public static TTImageViewDelegate delegateOf(TTImageView view) {
		return view.delegate;
	}

	public static void assignRequest(TTImageView view, TTURLRequest request) {
		view.request = request;
	}

	public static Bitmap bitmapOf(TTImageView view) {
		return view.bitmap;
	}

	public static void assignBitmap(TTImageView view, Bitmap bitmap) {
		if (bitmap != null && view.compress && Math.max(bitmap.getWidth(), bitmap.getHeight()) > COMPRESS_SIDE) {
			// Example: a 960x480 bitmap with compress on gives scale 0.25 and a 240x120 copy;
			// Math.max(1, ...) keeps a very thin side from scaling to zero.
			float scale = (float) COMPRESS_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		view.bitmap = bitmap;
	}

	public static Handler handlerOf(TTImageView view) {
		return view.handler;
	}

	public static boolean isRoundCornerOf(TTImageView view) {
		return view.roundCorner;
	}

	public static Bitmap makeRoundBitmap(Bitmap bitmap, float radius) {
		// The radius is truncated to whole pixels, so 2.0f becomes 2.
		return ImageUtil.toRoundCorner(bitmap, (int) radius);
	}
}
