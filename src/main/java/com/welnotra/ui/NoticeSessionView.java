/*
 * Shows one notice session. On creation it reads the SessionManagerData passed as
 * "noticeChatSession" and builds a cache key from the current target id and the session id. It
 * then loads the cached ChatData into messages and rebuilds the list through
 * LoadSessionAdapterTask. The nested receiver, registered in initViews, appends new messages for
 * the same sessionId while the screen is open. Static get and set helpers let the receiver and the
 * unnamed listeners reach private state such as messages, adapter and messageInput. Leaving
 * through back clears the unread tag and broadcasts "RefreshMsgListView".
 */
package com.welnotra.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.data.NoticeHandleData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ContentType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.operate.MsgHandleOperate;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.module.NoticeSessionAdapter;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.NoticeSessionItemClickListener;
import unnamed.NoticeSessionItemLongClickListener;
import unnamed.NoticeSessionBackListener;
import unnamed.NoticeSessionSendListener;
import unnamed.NoticeDetailClickListener;
import unnamed.LoadSessionAdapterTask;

public class NoticeSessionView extends Activity {

	private SessionManagerData sessionData;

	private ListView messageList;
	private TextView titleView;
	/**
	 * This list is shared with the adapter task and the receiver. It is changed in place and never
	 * reassigned, so the reference returned by getMessages stays valid.
	 */
	private List<ChatData> messages = new ArrayList<ChatData>();
	private HashMap<String, String> messageMap = new HashMap<String, String>();
	/**
	 * Null until setAdapter is called, so callers check it before notifying.
	 */
	private NoticeSessionAdapter adapter;

	private NoticeSessionView$NoticeViewBroadcastReceiver receiver = new NoticeSessionView$NoticeViewBroadcastReceiver(
			this);
	// 服务连接
	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
	// 显示将服务是否连接
	private boolean serviceBound = false;
	private EditText messageInput;
	private Button sendButton;
	private LinearLayout inputBar;
	private String sessionKey;
	private Button backButton;
	private Button homeworkButton;
	public String sessionId;
	private String lastMessageId;
	public Activity self;
	private boolean homepageNewMsg = false;
	NoticeHandleData noticeHandleData = new NoticeHandleData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.composite_chat_messages);
		self = this;
		sessionData = (SessionManagerData) getIntent().getSerializableExtra(
				"noticeChatSession");
		// The key has the form chat_<targetId>_TO_<sessionID>; for example, target 42 and session
		// 7 give "chat_42_TO_7". Every cache read and the status report use it.
		sessionKey = "chat_" + WelnotraApplication.getTargetId() + "_TO_"
				+ sessionData.sessionID;
		sessionId = sessionData.sessionID;

		// The starting intent must carry extras, since initIntentBundleData reads the bundle
		// without a null check.
		initIntentBundleData(getIntent());
		initViews();

		// loadData changes sendButton and homeworkButton, so it must run after initViews has
		// looked them up.
		loadData();

		messageList.setSelection(messages.size() - 1);

		messageList.setDivider(null);

		messageList.setOnItemClickListener(new NoticeSessionItemClickListener(
				this));
		messageList
				.setOnItemLongClickListener(new NoticeSessionItemLongClickListener(
						this));
	}

	private void initViews() {
		messageList = (ListView) findViewById(R.id.chatlist);
		messageList.setDivider(null);
		titleView = (TextView) findViewById(R.id.chat_title);
		// The title follows the session type. eduToHome and its response type get the parent
		// notice title, and officeMsg and its response type get the office title. Any other type
		// keeps the layout's title.
		if (sessionData.type == MessageType.eduToHome.getSourceNumberPrefix()
				|| sessionData.type == MessageType.eduToHomeResponse
						.getSourceNumberPrefix()) {
			titleView.setText(getResources().getString(
					R.string.session_main_title_parent_notice));
		} else if (sessionData.type == MessageType.officeMsg
				.getSourceNumberPrefix()
				|| sessionData.type == MessageType.officeResponse
						.getSourceNumberPrefix()) {
			titleView.setText(getResources().getString(
					R.string.session_main_title_office_notice));
		}
		sendButton = (Button) findViewById(R.id.chat_send);
		messageInput = (EditText) findViewById(R.id.chat_input);

		IntentFilter intentFilter = new IntentFilter();
		// The receiver accepts both the "chat" action and "sendGroupMessage". Priority 500 orders
		// it ahead of lower-priority receivers for ordered broadcasts.
		intentFilter.addAction(NoticeSessionView$NoticeViewBroadcastReceiver.CHAT_MSG);
		intentFilter.addAction("sendGroupMessage");

		intentFilter.setPriority(500);
		registerReceiver(receiver, intentFilter);
		backButton = (Button) findViewById(R.id.session_chat_left_button);
		backButton.setOnClickListener(new NoticeSessionBackListener(this));
		homeworkButton = (Button) findViewById(R.id.chat_homeWork);
		homeworkButton.setVisibility(View.GONE);
		sendButton.setOnClickListener(new NoticeSessionSendListener(this));
	}

	public void RefreshHandle() {
		// Calling removeAll with the list itself empties it before the reload.
		messages.removeAll(messages);
		// Reloads from the cache with the arguments 20 and 0, unlike loadData, which uses the
		// key-only overload.
		List msg = WelnotraApplication.mCacheData.getSessionFromeDB(sessionKey,
				20, 0);
		if (msg != null) {
			messages.addAll(msg);
		}
		new LoadSessionAdapterTask(this, null).execute();
		messageList.setSelection(messageList.getCount() - 1);
	}

	public void back() {
		// Clears the unread mark for this session before finishing, and the broadcast lets the
		// message list screen refresh.
		MsgHandleOperate.removeUnreadTag(WelnotraApplication.getTargetId(),
				sessionData.sessionID);
		sendBroadcast(new Intent("RefreshMsgListView"));
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	@Override
	public void onBackPressed() {
		back();

	}

	protected void initIntentBundleData(Intent intent) {
		Bundle bundle = intent.getExtras();
		homepageNewMsg = bundle
				.getBoolean("bundle_key_homepage_newmsg");

	}

	public void loadData() {
		List msg = WelnotraApplication.mCacheData.getSessionFromeDB(sessionKey);
		// With nothing cached the list is still rebuilt, and the input bar and buttons keep their
		// layout visibility.
		if (msg == null || msg.isEmpty()) {
			new LoadSessionAdapterTask(this, null).execute();
			return;
		}
		messages.addAll(msg);

		// The first cached message decides the mode. If someone else sent it, a status report goes
		// out and the reply input is shown. If the current user sent it, its id becomes
		// lastMessageId, teachers get the homework button, and input is hidden.
		if (!WelnotraApplication.getUsersConfig().userId
				.equals(((ChatData) msg.get(0)).sender.userId)) {
			WelnotraApplication.sendNoticeStatusReport(sessionKey, sessionId);
			sendButton.setVisibility(View.VISIBLE);
			inputBar = (LinearLayout) findViewById(R.id.chat_input_wrapper);
			inputBar.setVisibility(View.VISIBLE);
		} else {
			lastMessageId = ((ChatData) msg.get(0)).id;
			showHomeworkButton();
			sendButton.setVisibility(View.GONE);
			inputBar = (LinearLayout) findViewById(R.id.chat_input_wrapper);
			inputBar.setVisibility(View.GONE);
		}
		new LoadSessionAdapterTask(this, null).execute();
	}

	private void showHomeworkButton() {
		if (WelnotraApplication.getUsersConfig().userId
				.startsWith(String.valueOf(UserRole.UserType.teacher.getCode()))) {
			homeworkButton.setVisibility(View.VISIBLE);
			homeworkButton.setOnClickListener(new NoticeDetailClickListener(
					this));
		}
	}

	public static int resolveResponseType(int type) {
		return convertType(type);
	}

	private static int convertType(int type) {
		// Maps a sent type to its reply type: eduToHome becomes eduToHomeResponse, officeMsg
		// becomes officeResponse, and notice becomes noticeResponse. Any other value, including
		// one that is already a response type, is returned unchanged.
		if (type == MessageType.eduToHome.getSourceNumberPrefix()) {
			type = MessageType.eduToHomeResponse.getSourceNumberPrefix();
		} else if (type == MessageType.officeMsg.getSourceNumberPrefix()) {
			type = MessageType.officeResponse.getSourceNumberPrefix();
		} else if (type == MessageType.notice.getSourceNumberPrefix()) {
			type = MessageType.noticeResponse.getSourceNumberPrefix();
		}
		return type;
	}

	protected void onStart() {
		super.onStart();
		// 服务器连接未建立，则重新创建服务连接
		if (!serviceBound) {
			// The result of bindService becomes serviceBound, so a bind that failed is tried again
			// on the next onStart.
			serviceBound = getApplicationContext().bindService(
					WelnotraApplication.WELNOTRA_SERVICE_INTENT, serviceConnection,
					BIND_AUTO_CREATE);
		}

	}

	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (serviceBound) {
			getApplicationContext().unbindService(serviceConnection);
			serviceBound = false;
			unregisterReceiver(receiver);
		}

	}

	// ------------get&set----------
	public static WelnotraServiceConnection getServiceConnection(
			NoticeSessionView obj) {
		return obj.serviceConnection;
	}

	public static EditText getMessageInput(NoticeSessionView obj) {
		return obj.messageInput;
	}

	public static SessionManagerData getSessionData(NoticeSessionView obj) {
		return obj.sessionData;
	}

	public static HashMap getMessageMap(NoticeSessionView obj) {
		return obj.messageMap;
	}

	public static String getLastMessageId(NoticeSessionView obj) {
		return obj.lastMessageId;
	}

	public static List getMessages(NoticeSessionView obj) {
		return obj.messages;
	}

	public static ListView getMessageList(NoticeSessionView obj) {
		return obj.messageList;
	}

	public static void setAdapter(NoticeSessionView obj,
			NoticeSessionAdapter adapter) {
		obj.adapter = adapter;
	}

	public static NoticeSessionAdapter getAdapter(NoticeSessionView obj) {
		return obj.adapter;
	}

	public static String extractSrc(NoticeSessionView obj, ChatData msg) {
		return obj.getImageSrc(msg);
	}

	private String getImageSrc(ChatData msg) {
		String result = "";
		JSONObject obj = MessageUtils
				.stringContentToJsonObject(msg.contentClient.textContent);
		ContentType type = ContentType.strValueOf(obj.optString("contentType",
				"text"));
		switch (type) {
		// Only the text case reads "src"; every other content type returns the empty string.
		case text:
			result = obj.optString("src");
			break;
		}
		return result;
	}

	public static void copyText(NoticeSessionView obj, String text) {
		obj.copyToClipboard(text);
	}

	@SuppressWarnings("deprecation")
	private void copyToClipboard(String text) {
		// Uses the older android.text clipboard API, hence the deprecation suppression, then
		// confirms with a short toast.
		android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(text);
		UIUtil.showShortToast(this, "已经复制到粘贴板");
	}

}
