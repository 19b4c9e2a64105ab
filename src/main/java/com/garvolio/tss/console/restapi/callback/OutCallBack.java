package com.garvolio.tss.console.restapi.callback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.garvolio.tss.restapi.utils.IOUtil;

/**
 * Copies at most length bytes of the input stream, starting at offset, into the given output
 * stream.
 */
public class OutCallBack implements CallBack {

	private long offset;
	private long length;
	private InputStream is;

	public OutCallBack(long offset, long length, InputStream is) {
		this.offset = offset;
		this.length = length;
		this.is = is;
	}

	@Override
	public void doRequest(OutputStream os) {
		try {
			// Skips from where the stream currently stands, so the offset counts from there.
			IOUtil.skip(is, offset);
		} catch (IOException e1) {
			throw new RuntimeException(e1.getMessage(), e1);
		}

		// Example: a length of 5000 with a 2048-byte buffer gives writes of 2048, 2048 and 904
		// bytes.
		long leftLength = length;
		byte[] buffer = new byte[2048];
		// Starts equal to the buffer size so the end-of-stream check lets the first read through.
		int hasRead = buffer.length;
		while (leftLength > 0) {
			// a negative count means the end of the stream was reached
			if (hasRead < 0)
				break;

			try {
				hasRead = is.read(buffer);
				if (hasRead < 0)
					break;
				if (leftLength >= hasRead) {
					os.write(buffer, 0, hasRead);
					leftLength -= hasRead;
				} else {
					// The cast is within int range, because this branch runs only when leftLength
					// is below hasRead.
					os.write(buffer, 0, (int) leftLength);
					leftLength = 0;
				}
			} catch (IOException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}
	}

}
