/*
 * Wraps one TssOpenApi client, built in the constructor from a properties raw resource; if loading
 * fails the client stays null, and each upload then ends in its catch and returns "". Each upload
 * gets a fresh object path of the form /yyyyMMdd/ plus 32 hex characters plus an extension, and
 * the SDK's answer goes through result, which turns null or a numeric code into "". Downloads do
 * not use the SDK: they fetch a plain URL with HttpURLConnection into a local file.
 */
package com.welnotra.util;

import android.content.Context;
import android.util.Log;

import com.garvolio.tss.console.restapi.TssOpenApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

/**
 * 云存储: stores chat pictures, voice, notices' pictures and avatars on the storage server through
 * the storage SDK's console dialect, with TSS_URL, TSS_USER and TSS_PASSWORD of raw/welnotra.
 * An upload returns the file's URL, or "" when it fails; a download fetches that URL.
 */
public class TSSCloudStorage {
	private static final String TAG = "TSSCloudStorage";

	private TssOpenApi api;

	public TSSCloudStorage(Context context) {
		Properties props = new Properties();
		try {
			// getIdentifier returns 0 when the resource does not exist; openRawResource then
			// throws, and the catch below logs the failure.
			int id = context.getResources().getIdentifier("welnotra", "raw", context.getPackageName());
			InputStream in = context.getResources().openRawResource(id);
			try {
				props.load(in);
			} finally {
				in.close();
			}
			// The constructor takes user, password and URL in that order; a missing key is passed
			// on as null.
			api = new TssOpenApi(props.getProperty("TSS_USER"), props.getProperty("TSS_PASSWORD"),
					props.getProperty("TSS_URL"));
		} catch (Exception e) {
			Log.e(TAG, "no storage settings in raw/welnotra", e);
		}
	}

	/** A new name under the day's folder, keeping the file's extension. */
	private static String newPath(String extension) {
		// Locale.US keeps the date digits ASCII whatever the device locale; removing the dashes
		// leaves 32 hex characters, so a picture gets a path like /yyyyMMdd/ plus 32 hex
		// characters plus .jpg.
		return "/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/"
				+ UUID.randomUUID().toString().replace("-", "") + extension;
	}

	public String uploadFile(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Only a dot after the first character, followed by 1 to 8 letters or digits, counts as an
		// extension: "a.JPG" keeps ".JPG", while ".bashrc" (dot at 0) and "x.tar-gz" (hyphen) get
		// none.
		String extension = dot > 0 && name.substring(dot).matches("\\.[0-9A-Za-z]{1,8}") ? name.substring(dot) : "";
		try {
			// Failures from a null client, the network or the SDK all land in the catch, so
			// callers only ever see a URL or "".
			return result(api.uploadFile(newPath(extension), file, true));
		} catch (Exception e) {
			Log.e(TAG, "upload failed: " + file, e);
			return "";
		}
	}

	/** Streams are pictures. */
	public String uploadFile(InputStream in) {
		try {
			return result(api.uploadFile(newPath(".jpg"), in, true));
		} catch (Exception e) {
			Log.e(TAG, "upload failed", e);
			return "";
		}
	}

	/** The SDK gives the URL, or the server's error code (digits) when the upload is refused. */
	private static String result(String location) {
		// Example: "403" and "-1" both give "", while a URL passes through unchanged.
		return location == null || location.matches("-?\\d+") ? "" : location;
	}

	/** Saves the file at url as dir + fileName and returns that path, or "" when it fails. */
	public String downloadFile(String url, String dir, String fileName) {
		File file = new File(dir, fileName);
		try {
			// Creates the target directory first so that FileOutputStream can open the file.
			file.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any final status other than 200 counts as a failure; getResponseCode is read
				// again for the log message.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.e(TAG, "download failed: " + connection.getResponseCode() + " " + url);
					return "";
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					// Both streams are closed even when the copy throws, and then the outer
					// finally disconnects.
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			return file.getPath();
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + url, e);
			// Removes any partly written file, so a failed download leaves nothing at the returned
			// path.
			file.delete();
			return "";
		}
	}

}
