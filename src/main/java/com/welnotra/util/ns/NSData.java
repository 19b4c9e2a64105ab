/*
 * Holds a byte array and offers Cocoa-style helpers for building, comparing, hex-printing and
 * saving it. Constructors that take arrays or another NSData copy the bytes, and setBytes copies
 * as well, but getBytes hands out the live internal array, so callers that write into it change
 * this object.
 */
package com.welnotra.util.ns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * A Java counterpart of Cocoa's NSData: an immutable-style holder of bytes.
 */
public class NSData {

	/**
	 * Never null: every constructor and setBytes assign a new array, at least zero-length.
	 */
	protected byte[] bytes;

	/**
	 * Shared zero-length instance; since getBytes exposes the array and setBytes replaces it,
	 * callers should not mutate this one.
	 */
	public static final NSData EmptyData = new NSData(); 
	
	public NSData() {
		this.bytes = new byte[0];
	}

	public NSData(NSData source) {
		this(source.getBytes());
	}

	public NSData(File f) {
		// The buffer is sized from the file length before reading, and a failed open or read is
		// swallowed, so such failures leave a zero-filled array of that length.
		byte[] data = new byte[(int) f.length()];
		try {
			FileInputStream id = new FileInputStream(f);
			id.read(data);
		} catch (Exception e) {
		}

		this.bytes = data;
	}

	public NSData(byte[] source) {
		this(source, 0, source.length);
	}
	
	/**
	 * Copies length bytes starting at start; the source array must hold at least start + length
	 * elements.
	 */
	public NSData(byte[] source, int start, int length) {
		this.bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			this.bytes[i] = source[start + i];
		}
	}

	public byte[] getBytes() {
		return this.bytes;
	}

	/**
	 * Compares the <code>Object</code> passed with this <code>NSData</code>
	 * instance for equality.
	 * 
	 * @param anObject
	 *            The <code>Object</code> to be compared for equality.
	 * @return <code>true</code> if the data objects are equal,
	 *         <code>false</code> otherwise.
	 */
	public boolean isEqual(Object anObject) {
		if (anObject == this) {
			return true;
		} else if (anObject instanceof NSData) {
			return isEqualToData((NSData) anObject);
		}
		return false;
	}

	/**
	 * Compares the <code>NSData</code> object passed with this
	 * <code>NSData</code> instance for equality.
	 * 
	 * @param otherData
	 *            The other <code>NSData</code> object to be compared for
	 *            equality with this <code>NSData</code> object.
	 * @return <code>true</code> if the other <code>NSData</code> object is
	 *         equal to this instance, <code>false</code> otherwise.
	 */
	public boolean isEqualToData(NSData otherData) {
		boolean rc = true;

		// Lengths are checked first, so the loop below can index remote with local's indices
		// without leaving its bounds.
		rc = length() == otherData.length();

		if (rc) {
			byte[] local = getBytes();
			byte[] remote = otherData.getBytes();

			for (int x = 0; x < local.length; x++) {
				if (local[x] != remote[x]) {
					rc = false;
					break;
				}
			}
		}
		return rc;
	}

	public int length() {
		return this.bytes.length;
	}

	public void setBytes(byte[] bytes) {
		// A fresh copy is taken, so later changes to the caller's array do not reach this object.
		this.bytes = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			this.bytes[i] = bytes[i];
		}
	}

	/*
	 * A description of the contents of the receiver.
	 * 
	 * It returns an ASCII hexadecimal representation of the receiver's
	 * contents, with a space after every 5 bytes, enclosed by angle brackets.
	 */
	public String toString() {
		StringBuffer rc = new StringBuffer();
		String hex = "0123456789ABCDEF";
		byte b;

		rc.append('<');

		for (int x = 0; x < this.bytes.length; x++) {
			b = this.bytes[x];
			// Each byte becomes two uppercase hex digits, high nibble first; masking with 0xF0
			// before shifting keeps negative bytes in range, e.g. -1 (0xFF) prints "FF".
			rc.append("" + hex.charAt((b & 0xF0) >> 4)
					+ hex.charAt(b & 0x0F));
			// A space follows every fifth byte, so six bytes print as "<0102030405 06>" and
			// exactly five bytes leave a trailing space before '>'.
			if (x % 5 == 4) {
				rc.append(' ');
			}
		}
		rc.append('>');
		return rc.toString();
	}

	public boolean writeToFile(File file) {
		boolean rc = false;
		try {
			FileOutputStream fileoutputstream = new FileOutputStream(file);
			// Returns true only when the write call completes; any exception yields false.
			fileoutputstream.write(this.bytes);
			rc = true;
		} catch (Exception e) {
		}
		return rc;
	}

}
