/*
 * Caches the image view of one emotion grid cell so a recycled cell view skips the id lookup.
 */
package com.welnotra.ui;

import android.widget.ImageView;

public final class ChatBottomPanel$FaceGridAdapter$ViewHolder {

	public ChatBottomPanel$FaceGridAdapter$ViewHolder(ChatBottomPanel$FaceGridAdapter adapter) {
		this.adapter = adapter;
	}

	final ChatBottomPanel$FaceGridAdapter adapter;
	public ImageView img;
}
