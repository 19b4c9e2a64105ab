/*
 * Backs the template gallery with one item per MessageTemplate, showing its content text. The
 * screen width is read once in the constructor and applied to each newly inflated text view, so
 * every item spans the full screen width.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.data.template.MessageTemplate;

import java.util.List;

public class ChatBottomPanel$InfoGalleryAdapter extends BaseAdapter {

	private Activity activity = null;
	private List<MessageTemplate> templates = null;
	private int screenWidth;

	public ChatBottomPanel$InfoGalleryAdapter(ChatBottomPanel panel, Activity activity,
			List list) {
		super();
		this.panel = panel;
		this.activity = activity;
		templates = list;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
	}

	public int getCount() {
		// A null list counts as empty, so the gallery has no positions to bind through getView.
		return templates == null ? 0 : templates.size();
	}

	public Object getItem(int i) {
		// Returns null for a null or empty list; otherwise i must be within the list's range.
		return templates == null || templates.size() <= 0 ? null : templates
				.get(i);
	}

	public long getItemId(int i) {
		return (long) i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		ChatBottomPanel$InfoGalleryAdapter$ViewHolder holder;
		if (view == null) {
			holder = new ChatBottomPanel$InfoGalleryAdapter$ViewHolder(this);
			view = activity.getLayoutInflater().inflate(
					2130903115, null);
			holder.info = (TextView) view.findViewById(2131362050);
			holder.info.setWidth(screenWidth);
			view.setTag(holder);
		} else {
			holder = (ChatBottomPanel$InfoGalleryAdapter$ViewHolder) view.getTag();
		}
		holder.info.setText(templates.get(i).getContent());
		return view;
	}

	final ChatBottomPanel panel;

}
