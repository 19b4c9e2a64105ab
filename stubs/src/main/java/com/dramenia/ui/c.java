// Stand-in for the feedback SDK's message list adapter (own code, written from its callers in package unnamed):
// the messages of one conversation, the user's on the right, the developer's on the left, each with its time
// or its sending state.
package com.dramenia.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramenia.a.Conversation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationViewHolder;

public class c extends BaseAdapter {
	private final Context context;
	private List<JSONObject> atoms = new ArrayList<JSONObject>();

	public c(Context context, Conversation conversation) {
		this.context = context;
		a(conversation);
	}

	public void a(Conversation conversation) {
		atoms = conversation == null ? new ArrayList<JSONObject>() : conversation.atoms;
	}

	public int getCount() {
		return atoms.size();
	}

	public Object getItem(int position) {
		return atoms.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder holder;
		if (convertView == null) {
			holder = new ConversationViewHolder(this);
			holder.linearLayout = new LinearLayout(context);
			holder.leftView = new View(context);
			holder.rightView = new View(context);
			holder.relativeLayout = new RelativeLayout(context);
			holder.senderText = new TextView(context);
			holder.senderText.setId(View.generateViewId());
			holder.contentText = new TextView(context);
			RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			below.addRule(RelativeLayout.BELOW, holder.senderText.getId());
			holder.relativeLayout.addView(holder.senderText);
			holder.relativeLayout.addView(holder.contentText, below);
			holder.linearLayout.addView(holder.leftView, new LinearLayout.LayoutParams(0, 1, 1f));
			holder.linearLayout.addView(holder.relativeLayout);
			holder.linearLayout.addView(holder.rightView, new LinearLayout.LayoutParams(0, 1, 1f));
			convertView = holder.linearLayout;
			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}
		JSONObject atom = atoms.get(position);
		boolean fromDeveloper = "dev_reply".equals(atom.optString("type"));
		holder.leftView.setVisibility(fromDeveloper ? View.GONE : View.VISIBLE);
		holder.rightView.setVisibility(fromDeveloper ? View.VISIBLE : View.GONE);
		holder.contentText.setText(atom.optString("content"));
		String state = atom.optString("state");
		if ("sending".equals(state)) {
			holder.senderText.setText("发送中…");
		} else if ("fail".equals(state)) {
			holder.senderText.setText("发送失败");
		} else {
			holder.senderText.setText(atom.optString("datetime"));
		}
		return convertView;
	}
}
