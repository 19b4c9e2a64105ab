/*
 * Fills one 24-cell page of the emotion grid, with pageIndex choosing which slice of the shared
 * name array appears. Cells 0 to 22 show emotions and the last cell is the delete key. getItem
 * maps a cell to an emotion name or to the delete or blank marker, and getView chooses that cell's
 * image and click listener from the result. Static accessors expose the page index, the span
 * builder and the panel to outside classes.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import unnamed.FaceBackspaceClickListener;
import unnamed.FaceClickListener;

public class ChatBottomPanel$FaceGridAdapter extends BaseAdapter {

	private Activity activity = null;
	private String emotionNames[] = null;
	private int pageIndex;
	final ChatBottomPanel panel;

	public ChatBottomPanel$FaceGridAdapter(ChatBottomPanel panel,
			Activity activity, int i, String names[]) {
		super();
		this.panel = panel;
		this.activity = activity;
		pageIndex = i;
		emotionNames = names;
	}

	/**
	 * Decodes the emotion's bitmap from the panel's resources and wraps it in an ImageSpan
	 * covering the whole name text, so the name renders as the picture wherever the span is
	 * inserted.
	 */
	private SpannableString buildEmotionSpan(int i, int j, String s) {
		int resId = panel.emotionBuilder.getEmotionResIdByName(s);
		Bitmap bitmap = BitmapFactory.decodeResource(panel.getResources(),
				resId);
		ImageSpan imagespan = new ImageSpan(panel, bitmap);
		SpannableString spannablestring = new SpannableString(s);
		spannablestring.setSpan(imagespan, 0, s.length(), 33);
		return spannablestring;
	}

	public int getCount() {
		return 24;
	}

	// the last cell of a page is the delete button, cells past the end are blank
	public Object getItem(int i) {
		// Cell 5 of page 2 maps to name index 23 * 2 + 5 = 51; an index at or past the array
		// length yields the blank marker.
		int j = 23 * pageIndex + i;
		return i != 23 ? j >= emotionNames.length ? "[\u7A7A\u767D]"
				: emotionNames[j] : "[\u5220\u9664]";
	}

	public long getItemId(int i) {
		return (long) i;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) {
		final String key = (String) getItem(position);
		ChatBottomPanel$FaceGridAdapter$ViewHolder holder;
		if (view == null) {
			holder = new ChatBottomPanel$FaceGridAdapter$ViewHolder(this);
			view = activity.getLayoutInflater().inflate(
					2130903100, null);
			holder.img = (ImageView) view.findViewById(2131362009);
			view.setTag(holder);
		} else {
			holder = (ChatBottomPanel$FaceGridAdapter$ViewHolder) view.getTag();
		}
		// The image and listener are set on every bind because a recycled cell may now hold a
		// different key.
		if ("[\u5220\u9664]".equals(key)) {
			holder.img.setImageDrawable(activity.getResources().getDrawable(
					2130837877));
			holder.img.setOnClickListener(new FaceBackspaceClickListener(this));
		} else if ("[\u7A7A\u767D]".equals(key)) {
			holder.img.setImageDrawable(activity.getResources().getDrawable(
					2130837878));
			holder.img.setClickable(false);
		} else {
			holder.img.setImageDrawable(panel.emotionBuilder.getEmotionByName(key));
			holder.img.setOnClickListener(new FaceClickListener(this, position, key));
		}
		return view;
	}

	public static  int getPageIndex(ChatBottomPanel$FaceGridAdapter adapter) {
		return adapter.pageIndex;
	}

	public static  SpannableString createEmotionSpan(ChatBottomPanel$FaceGridAdapter adapter, int i, int j, String s) {
		return adapter.buildEmotionSpan(i, j, s);
	}

	public static  ChatBottomPanel getPanel(ChatBottomPanel$FaceGridAdapter adapter) {
		return adapter.panel;
	}

}
