// Stand-in for the feedback SDK's FeedbackConversation screen (own code, written from its helpers in package
// unnamed): the messages of one conversation (named by the extra "feedback_id": its feedback_id or
// sequence_num), a reply field with a send button (ConversationSendClickListener), and a receiver
// (ConversationReplyReceiver) that reloads the messages when a post ends.
package com.dramenia.ui;

import android.app.ListActivity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dramenia.a.Conversation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ConversationReplyReceiver;
import unnamed.ConversationSendClickListener;

public class FeedbackConversation extends ListActivity {
	public static String c_2 = "FeedbackConversation";
	public static ExecutorService executorService = Executors.newSingleThreadExecutor();

	private Conversation conversation;
	private c adapter;
	private EditText replyField;
	private ConversationReplyReceiver replyReceiver;

	public static Conversation a(FeedbackConversation screen) {
		return screen.conversation;
	}

	public static void a(FeedbackConversation screen, Conversation conversation) {
		screen.conversation = conversation;
	}

	public static c b(FeedbackConversation screen) {
		return screen.adapter;
	}

	public static EditText c(FeedbackConversation screen) {
		return screen.replyField;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("反馈对话");
		conversation = com.dramenia.b.c.b(this, getIntent().getStringExtra("feedback_id"));
		if (conversation == null) {
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		LinearLayout replyRow = new LinearLayout(this);
		replyField = new EditText(this);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new ConversationSendClickListener(this));
		replyRow.addView(replyField, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		replyRow.addView(send);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		root.addView(replyRow);
		setContentView(root);
		adapter = new c(this, conversation);
		setListAdapter(adapter);
		replyReceiver = new ConversationReplyReceiver(this, null);
		registerReceiver(replyReceiver, new IntentFilter("postFeedbackFinished"));
	}

	@Override
	protected void onDestroy() {
		if (replyReceiver != null) {
			unregisterReceiver(replyReceiver);
		}
		super.onDestroy();
	}
}
