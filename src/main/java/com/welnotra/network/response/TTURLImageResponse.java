/*
 * Turns downloaded bytes into a Bitmap kept in image, and returns an Exception when there are no
 * bytes or they are not a picture.
 */
package com.welnotra.network.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnotra.network.TTURLRequest;
import com.welnotra.util.ns.NSData;

/** A response that decodes the bytes into a picture. */
public class TTURLImageResponse implements ITTURLResponse {
	public Bitmap image;

	public Exception processResponse(NSData response, TTURLRequest request) {
		if (response == null) {
			return new Exception("No response");
		}
		byte[] bytes = response.getBytes();
		// BitmapFactory returns null for bytes it cannot decode, so image is null after a failure.
		image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return image == null ? new Exception("Not an image: " + request.getURL()) : null;
	}
}
