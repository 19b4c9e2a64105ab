/*
 * Stream helpers: one drains an InputStream into memory in 4 KB chunks and decodes the bytes as
 * UTF-8, and the other closes a stream quietly.
 */
package com.welnotra.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	/** The stream's text (UTF-8); the stream is read to its end. */
	public static String inputStreamAsString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// The loop stops when read returns -1 at the end of the stream; this method leaves the
		// stream open.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** Closes the stream if there is one; a failure to close is ignored. */
	public static void closeStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
