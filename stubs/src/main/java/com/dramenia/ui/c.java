// Stand-in for the feedback SDK's message list adapter (own code, written from its callers in package unnamed):
// the messages of one conversation, one text row each.
package com.dramenia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramenia.a.Conversation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class c extends BaseAdapter {
	private List<JSONObject> atoms = new ArrayList<JSONObject>();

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
		TextView row = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
		row.setText(atoms.get(position).optString("content"));
		return row;
	}
}
