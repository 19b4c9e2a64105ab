// Stand-in for the feedback SDK's conversation list adapter (own code, written from its callers in package
// unnamed): each conversation with its first message as title, its time, its last message, and a mark while
// it is being sent or has failed.
package com.dramenia.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramenia.a.Conversation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationsViewHolder;

public class g extends BaseAdapter {
	private final Context context;
	private List<Conversation> conversations = new ArrayList<Conversation>();

	public g(Context context) {
		this.context = context;
	}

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
		ConversationsViewHolder holder;
		if (convertView == null) {
			holder = new ConversationsViewHolder(this);
			LinearLayout row = new LinearLayout(context);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder.imageView = new ImageView(context);
			holder.imageView.setMinimumWidth(24);
			holder.imageView.setMinimumHeight(24);
			holder.titleView = new TextView(context);
			holder.timeView = new TextView(context);
			holder.contentView = new TextView(context);
			texts.addView(holder.titleView);
			texts.addView(holder.contentView);
			texts.addView(holder.timeView);
			row.addView(holder.imageView);
			row.addView(texts);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ConversationsViewHolder) convertView.getTag();
		}
		Conversation conversation = conversations.get(position);
		JSONObject last = conversation.atoms.get(conversation.atoms.size() - 1);
		holder.titleView.setText(conversation.thread.optString("content"));
		holder.contentView.setText(last.optString("content"));
		holder.timeView.setText(last.optString("datetime"));
		String state = last.optString("state");
		if ("sending".equals(state) || "fail".equals(state)) {
			// a plain mark: orange while being sent, red when failed
			holder.imageView.setBackgroundColor("sending".equals(state) ? Color.rgb(255, 152, 0) : Color.RED);
			holder.imageView.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
