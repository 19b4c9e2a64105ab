/*
 * Pages a list of emotion names for a gallery, one gallery item per page. getCount splits the
 * names into pages, and getView inflates or reuses a page view, keeping its grid in a ViewHolder
 * tag. It then gives the grid a fresh FaceGridAdapter for that page index, which lays out the
 * page's cells.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnotra.ui.view.MyGridView;

class ChatBottomPanel$FaceGalleryAdapter extends BaseAdapter {

	private Activity activity = null;
	private String emotionNames[] = null;

	public ChatBottomPanel$FaceGalleryAdapter(ChatBottomPanel panel, Activity activity,
			String names[]) {
		super();
		this.panel = panel;
		this.activity = activity;
		emotionNames = names;
	}

	// each page shows 23 emotions, the last grid cell is the delete button
	public int getCount() {
		// Rounds up: 50 names give 50 / 23 = 2 full pages plus a remainder of 4, so 3 pages.
		int i = emotionNames.length / 23;
		if (emotionNames.length % 23 > 0)
			i++;
		return i;
	}

	public Object getItem(int i) {
		// Returns the name at index i, not page i.
		return emotionNames[i];
	}

	public long getItemId(int i) {
		return (long) i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		ChatBottomPanel$FaceGalleryAdapter$ViewHolder holder;
		if (view == null) {
			holder = new ChatBottomPanel$FaceGalleryAdapter$ViewHolder(this);
			view = activity.getLayoutInflater().inflate(
					2130903099, null);
			holder.grid = (MyGridView) view.findViewById(2131362008);
			view.setTag(holder);
		} else {
			holder = (ChatBottomPanel$FaceGalleryAdapter$ViewHolder) view.getTag();
		}
		holder.grid.setAdapter(new ChatBottomPanel$FaceGridAdapter(panel, activity, i,
				emotionNames));
		return view;
	}

	final ChatBottomPanel panel;

}
