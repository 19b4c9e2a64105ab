// Stand-in for the feedback SDK's FeedbackConversations screen (own code, written from ConversationsClickListener
// and ConversationsRefreshReceiver): the stored conversations, refreshed when a post ends, a button for a new
// feedback; a conversation opens in FeedbackConversation.
package com.dramenia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dramenia.a.Conversation;

import unnamed.ConversationsClickListener;
import unnamed.ConversationsRefreshReceiver;

public class FeedbackConversations extends Activity {
	private ConversationsRefreshReceiver refreshReceiver;
	private g adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button newFeedback = new Button(this);
		newFeedback.setText("写新反馈");
		newFeedback.setOnClickListener(new ConversationsClickListener(this));
		ListView list = new ListView(this);
		adapter = new g(this);
		adapter.a(com.dramenia.b.c.a(this));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FeedbackConversations.this, FeedbackConversation.class);
				intent.putExtra("feedback_id", ((Conversation) adapter.getItem(position)).c);
				startActivity(intent);
			}
		});
		root.addView(newFeedback);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		refreshReceiver = new ConversationsRefreshReceiver(this, adapter);
		registerReceiver(refreshReceiver, new IntentFilter("postFeedbackFinished"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
