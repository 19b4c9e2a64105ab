/*
 * Copies a byte window of the source stream into the given output stream. It skips offset bytes,
 * then pumps through a 2048-byte buffer until limit bytes are written or the source ends.
 * IOExceptions from skipping, reading or writing are rethrown as RuntimeException, because
 * doRequest declares no checked exceptions.
 */
package com.garvolio.tss.restapi.callback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.garvolio.tss.restapi.utils.IOUtil;

public class OutCallBack implements CallBack {
	private InputStream source;
	private long limit;
	private long offset;

	/**
	 * 构造函数
	 * @param offset 从第多少个字节开始写
	 * @param limit 读取多少个字节
	 * @param source 数据流
	 */
	public OutCallBack(long offset,long limit, InputStream source) {
		this.offset=offset;
		this.limit=limit;
		this.source = source;
	}

	@Override
	public void doRequest(OutputStream out) {
		try {
			// The skip runs once, before any read, so offset counts from the stream's current
			// position.
			IOUtil.skip(source, offset);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(),e);
		}
		long newSize=limit;
		int dataLen = 2048;
		byte[] buff = new byte[dataLen];
		dataLen = buff.length;
		while (newSize > 0 && dataLen >= 0) {
			try {
				dataLen = source.read(buff);
				if (dataLen < 0) {
					break;
				}
				// Example: limit 5000 with full reads writes 2048, then 2048, then only 904 bytes
				// of the third read; limit 0 writes nothing.
				if (newSize >= dataLen) {
					out.write(buff, 0, dataLen);
					newSize=newSize - dataLen;
				} else {
					// The int cast cannot overflow here because newSize is smaller than dataLen,
					// which is at most 2048.
					out.write(buff, 0, (int) newSize);
					newSize = 0;
				}
			} catch (IOException e) {
				throw new RuntimeException(e.getMessage(),e);
			}
			if (dataLen < 0) {
				break;
			}
		}
	}
}
