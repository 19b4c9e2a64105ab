// Stand-in for the old Umeng analytics SDK's update downloader (own code, written from UpdateClickListener and
// UpdateCheckThread), plain: it downloads nothing. A package already in the app's cache under the given file
// name is installed; otherwise the download is refused in the log.
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

import java.io.File;

import unnamed.UpdateCheckThread;

public class a {
	private final Context context;
	private final String url;
	private final File file;

	public a(Context context, String url, String title, String message, String md5, String fileName) {
		this.context = context;
		this.url = url;
		this.file = new File(context.getCacheDir(), fileName);
	}

	public void c() {
		new UpdateCheckThread(this).start();
	}

	public static d d(a downloader) {
		return downloader.file.exists() ? d.c : d.a;
	}

	public static boolean e(a downloader) {
		return downloader.file.length() > 0;
	}

	/** true: download the package again; false: install the one already downloaded. */
	public static void b(a downloader, boolean download) {
		if (download) {
			Log.w("MobclickAgent", "no download in this stand-in: " + downloader.url);
		} else {
			MobclickAgent.a(downloader.context, downloader.file);
		}
	}
}
