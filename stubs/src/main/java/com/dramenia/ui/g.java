// Stand-in for the feedback SDK's conversation list adapter (own code, written from its callers in package
// unnamed): the conversations, one text row each with the first message.
package com.dramenia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramenia.a.Conversation;

import java.util.ArrayList;
import java.util.List;

public class g extends BaseAdapter {
	private List<Conversation> conversations = new ArrayList<Conversation>();

	public void a(List conversations) {
		this.conversations = conversations;
	}

	public int getCount() {
		return conversations.size();
	}

	public Object getItem(int position) {
		return conversations.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
		row.setText(conversations.get(position).thread.optString("content"));
		return row;
	}
}
