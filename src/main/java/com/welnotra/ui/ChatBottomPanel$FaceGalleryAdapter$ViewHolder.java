/*
 * Caches one face-gallery page's grid view so a recycled page view skips the id lookup.
 */
package com.welnotra.ui;

import com.welnotra.ui.view.MyGridView;

public final class ChatBottomPanel$FaceGalleryAdapter$ViewHolder {

	public ChatBottomPanel$FaceGalleryAdapter$ViewHolder(ChatBottomPanel$FaceGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	final ChatBottomPanel$FaceGalleryAdapter adapter;
	public MyGridView grid;
}
