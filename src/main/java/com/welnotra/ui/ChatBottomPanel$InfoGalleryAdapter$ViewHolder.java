/*
 * Caches the text view of one template gallery item so a recycled item view skips the id lookup.
 */
package com.welnotra.ui;

import android.widget.TextView;

public final class ChatBottomPanel$InfoGalleryAdapter$ViewHolder {

	public ChatBottomPanel$InfoGalleryAdapter$ViewHolder(ChatBottomPanel$InfoGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	final ChatBottomPanel$InfoGalleryAdapter adapter;
	public TextView info;
}
