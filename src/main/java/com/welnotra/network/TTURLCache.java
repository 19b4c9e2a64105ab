/*
 * Caches downloaded bytes by URL at two levels: an in-memory map and one file per URL, named by
 * MD5.generateMD5 of the URL, in a cache directory. Reads check memory first, load from disk on a
 * miss and then keep the result in memory. Decoded bitmaps are kept in a second map. One shared
 * instance is used, and every method on it is synchronized, so loader threads and callers take
 * turns.
 */
package com.welnotra.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnotra.util.MD5;
import com.welnotra.util.ns.NSData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络缓存: what the request queue loaded, by URL, in memory and in the cache directory
 * (java.io.tmpdir, the app's cache folder on Android).
 */
public class TTURLCache {
	private static TTURLCache sharedCache;

	/**
	 * Entries stay until removeAll; nothing evicts them by size.
	 */
	private final Map<String, NSData> data = new HashMap<String, NSData>();
	private final Map<String, Bitmap> images = new HashMap<String, Bitmap>();
	private final File directory = new File(System.getProperty("java.io.tmpdir"), "TTURLCache");

	public static synchronized TTURLCache getSharedCache() {
		if (sharedCache == null) {
			sharedCache = new TTURLCache();
		}
		return sharedCache;
	}

	private File fileFor(String url) {
		return new File(directory, MD5.generateMD5(url));
	}

	public synchronized boolean hasDataForURL(String url) {
		return url != null && (data.containsKey(url) || fileFor(url).isFile());
	}

	/** null when the URL is not cached. */
	public synchronized NSData dataForURL(String url) {
		if (url == null) {
			return null;
		}
		NSData cached = data.get(url);
		if (cached == null && fileFor(url).isFile()) {
			// Loads from disk once; later calls are served from memory.
			cached = new NSData(fileFor(url));
			data.put(url, cached);
		}
		return cached;
	}

	public synchronized void storeData(String url, NSData bytes) {
		data.put(url, bytes);
		// Drops any bitmap decoded from the previous bytes, so imageForURL decodes the new data.
		images.remove(url);
		// mkdirs creates the directory on the first store and does nothing once it exists.
		directory.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(fileFor(url));
			try {
				out.write(bytes.getBytes());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write deletes any partial file, so disk reads never see truncated data; the
			// bytes stay cached in memory.
			fileFor(url).delete();
		}
	}

	/** The cached picture of url, or null when it is not cached or not a picture. */
	public synchronized Bitmap imageForURL(String url) {
		Bitmap image = images.get(url);
		if (image == null) {
			NSData bytes = dataForURL(url);
			if (bytes != null) {
				byte[] raw = bytes.getBytes();
				image = BitmapFactory.decodeByteArray(raw, 0, raw.length);
				// A decode failure is not remembered, so every call for non-picture bytes decodes
				// again and returns null.
				if (image != null) {
					images.put(url, image);
				}
			}
		}
		return image;
	}

	/** Empties the memory cache, and the cache directory too when fromDisk. */
	public synchronized void removeAll(boolean fromDisk) {
		data.clear();
		images.clear();
		if (fromDisk) {
			// listFiles returns null when the directory was never created; only files directly
			// inside it are deleted.
			File[] files = directory.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}
}
