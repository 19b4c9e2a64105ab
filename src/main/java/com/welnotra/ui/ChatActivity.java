/*
 * Runs the chat screen for one session, either point-to-point or group, and lists its messages as
 * bubbles. onCreate reads the session from the intent, builds the views and registers the
 * broadcast receiver, then creates the bubble adapter with the session id. onStart binds the chat
 * service, and sends go through SendChatBusinessModule over the bound connection. A sent message
 * is added to the list and the local database before it is sent, so later status updates can find
 * it. back() unbinds, unregisters, opens the home screen and finishes. The static accessors near
 * the end let the helper listeners, threads and receiver use private state.
 */
package com.welnotra.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.PullDownView;
import com.markupartist.PullDownView.OnPullDownListener;
import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraConstant;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.data.chat.StatusType;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.db.dao.GroupChatDao;
import com.welnotra.operate.MsgHandleOperate;
import com.welnotra.service.business.module.AudioChatBusinessModule;
import com.welnotra.service.business.module.SendChatBusinessModule;
import com.welnotra.ui.chat.KeyboardListenLinearLayout;
import com.welnotra.ui.module.ChatMessageBubbleAdapter;
import com.welnotra.ui.util.ImageUtil;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.TSSCloudStorage;
import com.welnotra.utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ChatInputWatcher;
import unnamed.ChatNoopRunnable;
import unnamed.ChatImageSendThread;
import unnamed.ChatMessageHandler;
import unnamed.VoiceRecordTouchListener;
import unnamed.ChatTouchListener;
import unnamed.ChatPictureClickListener;
import unnamed.ChatGroupManageClickListener;
import unnamed.InviteClickListener;
import unnamed.CancelDialogClickListener;
import unnamed.ChatRefreshRunnable;

/**
 * 聊天界面
 */
public class ChatActivity extends ChatBottomPanel implements OnClickListener,
		OnPullDownListener {

	/**
	 * The three values inputMode can hold. The toggle button moves between text and voice, and in
	 * image mode it sends the current text.
	 */
	private final int modeText = 0;
	private final int modeVoice = 1;
	private final int modeImage = 2;

	/**
	 * The popup is kept so onActivityResult can read the photo URI it created and dismiss it.
	 */
	takePhotoView photoPopup;

	/** 请求码，拍照 */
	public static final int PHOTOHRAPH = 1;
	/** 请求码，相册 */
	public static final int PHOTOZOOM = 2;
	/** 请求码，裁剪结果 */
	public static final int PHOTORESOULT = 3;

	public static final int EDITINFO = 4;

	public static final int NONE = 0;

	private LinearLayout toolbarLayout;

	// 自定义view
	private PullDownView pullDownView;

	/** 输入模式 */
	private int inputMode;

	/** 是否是从新消息箱中显示聊天界面的 */
	private boolean openedFromNewMsg = false;

	TextView titleView;
	private Button backButton;
	private Button toggleButton;
	private Button addButton;

	private Button sendButton;
	private Button voiceButton;
	private Button moreButton;

	private String targetId;

	private EditText inputEdit;
	ListView messageList;

	private ChatMessageBubbleAdapter bubbleAdapter;
	private MessageType messageType;

	private SendChatBusinessModule sendModule = new SendChatBusinessModule();

	/**
	 * The number of history messages loaded. Each pull-down adds 10, so it goes 10, 20, 30.
	 */
	private int historyCount = 10;

	private SessionManagerData sessionData = null;
	private ContactViewData contact = null;

	private AudioChatBusinessModule audioModule = null;

	private Uri photoUri = null;
	private Handler handler;
	/**
	 * Messages sent with what 0 after a load and what 5 after a status change are handled by
	 * ChatMessageHandler on this handler.
	 */
	private Handler uiHandler = new ChatMessageHandler(this);

	public void deleteMsgItem(String msgId) {

		try {
			// The DAO returns -1 on failure, and the bubble is removed only after the database row
			// is gone.
			int cout = WelnotraApplication.mCacheData.getmWelnotraSessionDao()
					.deleteChatDataItem(sessionData.sessionID, msgId);
			if (cout != -1) {
				bubbleAdapter.deleteChatDataItem(msgId);
			} else {
				UIUtil.showShortToast(ChatActivity.this, "操作本地数据库失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getSessionTitle(SessionManagerData sessionData) {

		String ret = "";
		// Classroom sessions use the notice title as it is. Other group sessions append the member
		// count read from the "GroupChatMember_" table for the session.
		if (ReceiverType.classRoom.getType().equals(sessionData.receiverType)) {
			ret = sessionData.noticeTitle;
		} else {
			// 群聊功能 从 数据库拿到群成员列表
			List<?> members = GroupChatDao
					.fetchContacts("GroupChatMember_" + sessionData.sessionID);

			SessionManagerData notice = WelnotraApplication.mCacheData
					.getSessionManagerDao().fetchsessionOrNotice(
							sessionData.sessionID);
			String title = "";

			if (notice != null) {
				title = notice.noticeTitle;
			}

			if (title != null && title.length() > 0) {
				// For a stored title "Math" with 3 member rows, this gives "Math(3)". With no
				// title, the default label is used with the same count.
				ret = title + "(" + String.valueOf(members.size()) + ")";
			} else {
				ret = "聊天室" + "(" + String.valueOf(members.size()) + ")";
			}
		}
		return ret;
	}

	static String getSessionTitle(ChatActivity ctx, SessionManagerData sessionData) {
		return ctx.getSessionTitle(sessionData);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A reused activity gets the new session here, then the contact, title, history and scroll
		// position are rebuilt.
		initIntentBundleData(intent);

		getCurrentTemplate();

		messageList.setSelection(bubbleAdapter.getCount() - 1);

		super.onNewIntent(intent);
	}

	public void getHistMsg() {
		historyCount += 10;
		bubbleAdapter.loadDataWithCount(historyCount);
	}

	protected void initIntentBundleData(Intent intent) {
		Bundle bundle = intent.getExtras();
		// The bundle must carry the session under this key. If it is missing, a
		// NullPointerException follows, and onCreate only catches and logs it.
		sessionData = (SessionManagerData) bundle
				.getSerializable("bundle_key_chat_session_manager_data");

		// The session's type string must name a MessageType constant.
		messageType = MessageType.valueOf(sessionData.type);

		openedFromNewMsg = bundle
				.getBoolean("bundle_key_homepage_newmsg");

		// At first targetId is the session id, which ptp and group code later use as the
		// conversation key.
		targetId = sessionData.sessionID;
	}

	private void getCurrentTemplate() {
		if (messageType == MessageType.ptp) {
			// School-type sessions have no contact lookup, so the title stays as it was.
			if (sessionData.receiverType == null
					|| !sessionData.receiverType.equals(ReceiverType.school
							.getType())) {
				String contactId = WelnotraApplication
						.getContactIdFromSessionId(sessionData.sessionID);
				if (contactId != null) {
					contact = WelnotraApplication.mCacheData
							.getContacstFromeDB(contactId);
					// When the contact id has the patriarch prefix, the title becomes the child's
					// nickname with a parent suffix, and the child id is used as targetId. Other
					// contacts take targetId from the session.
					if (contact != null && contactId.startsWith(String
							.valueOf(UserRole.UserType.patriarch.getCode()))) {
						String fromStudentId = WelnotraApplication
								.getChildIdFromSessionId(sessionData.sessionID);
						if (fromStudentId != null) {
							Student student = DBModel
									.fetchStudentInfo(fromStudentId);
							if (student != null)
								contact.contactName = student.userNick + "家长";
							contact.targetId = fromStudentId;
						}
					} else if (contact != null) {
						contact.targetId = sessionData.targetId;
					}
				}
			}
			if (contact != null)
				titleView.setText(contact.contactName);
			targetId = sessionData.sessionID;
		} else if (messageType == MessageType.groupChat) {
			titleView.setText(getSessionTitle(sessionData));
			targetId = sessionData.sessionID;
		}
		// The reload uses the current historyCount, so earlier pull-downs are kept.
		bubbleAdapter.loadDataWithCount(historyCount);
		this.uiHandler.obtainMessage(0)
				.sendToTarget();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chat_layout);

		// A static reference to the latest instance, so code outside the activity can reach it.
		instance = this;

		audioModule = new AudioChatBusinessModule(this);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		handler = new Handler();

		// The order matters: the bundle gives messageType and sessionData for initView, and
		// initView sets targetId and messageList for loadData. One failure stops the rest, which
		// is logged but leaves later fields null.
		try {
			initIntentBundleData(getIntent());
			initView();
			loadData();
			messageList.setSelection(bubbleAdapter.getCount() - 1);
			messageList.setDivider(null);
		} catch (Exception e) {
			Log.e(WelnotraApplication.TESTTAG, "error : " + e.toString());

		}

	}

	public static ChatActivity instance = null;

	TextWatcher textWatcher = new ChatInputWatcher(this);

	public void initView() {
		titleView = (TextView) findViewById(R.id.chat_title);

		moreButton = (Button) findViewById(R.id.chat_title_more);

		voiceButton = (Button) findViewById(R.id.btn_send_voice);
		voiceButton.setOnTouchListener(touchListener);

		toolbarLayout = (LinearLayout) findViewById(R.id.header);

		// The screen always opens in text mode.
		inputMode = modeText;

		if (messageType == MessageType.ptp) {
			if (sessionData.receiverType == null
					|| !sessionData.receiverType.equals(ReceiverType.school
							.getType())) {
				String contactId = WelnotraApplication
						.getContactIdFromSessionId(sessionData.sessionID);
				if (contactId != null) {
					contact = WelnotraApplication.mCacheData
							.getContacstFromeDB(contactId);
					if (contact != null && contactId.startsWith(String
							.valueOf(UserRole.UserType.patriarch.getCode()))) {
						String fromStudentId = WelnotraApplication
								.getChildIdFromSessionId(sessionData.sessionID);
						if (fromStudentId != null) {
							Student student = DBModel
									.fetchStudentInfo(fromStudentId);
							if (student != null)
								contact.contactName = student.userNick + "家长";
							contact.targetId = fromStudentId;
						}
					} else if (contact != null) {
						contact.targetId = sessionData.targetId;
					}
				}
			}
			if (contact != null)
				titleView.setText(contact.contactName);

			// The manage button is hidden for parent users, when there is no contact, and for the
			// system account.
			if (WelnotraApplication.getUserType() == UserRole.UserType.patriarch
					.getCode() || contact == null || contact.userID.equals(WelnotraConstant.sysWeixioUserID))
				moreButton.setVisibility(View.GONE);

		} else if (messageType == MessageType.groupChat) {
			titleView.setText(getSessionTitle(sessionData));
			moreButton.setBackgroundResource(R.drawable.nx_list_setting);

			targetId = sessionData.sessionID;
		}

		// Classroom sessions never show the manage button, whatever the message type.
		if (ReceiverType.classRoom.getType().equals(sessionData.receiverType)) {
			moreButton.setVisibility(View.GONE);
		}

		pullDownView = (PullDownView) findViewById(R.id.ptv_main);
		// Only pull-down is enabled; it triggers onRefresh, which loads older messages.
		pullDownView.setIsPullDown(true);
		pullDownView.setIsPullUp(false);
		pullDownView.setOnPullDownListener(this);

		messageList = pullDownView.getListView();

		messageList.setSelector(R.drawable.kdtp_chatlist_item_selector);

		messageList.setOnTouchListener(new ChatTouchListener(this));

		sendButton = (Button) findViewById(R.id.chat_mode);
		addButton = (Button) findViewById(R.id.btn_im_more);
		addButton.setOnClickListener(this);

		toggleButton = (Button) findViewById(R.id.btn_im_toggle_mode);
		toggleButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.chat_inputedit);
		inputEdit.addTextChangedListener(textWatcher);

		sendButton.setOnClickListener(new ChatPictureClickListener(this));
		moreButton.setOnClickListener(new ChatGroupManageClickListener(this));

		LinearLayout emoticonsHeaderLayout = (LinearLayout) findViewById(R.id.emoticons_header_vh);

		initBottomPanel(emoticonsHeaderLayout, inputEdit);

		// Receivers are registered before the adapter exists. This works because broadcasts run on
		// the main thread, which cannot run them until onCreate returns.
		registerChatReceivers();
	}

	public void loadData() {
		// The adapter is bound to targetId when it is created.
		bubbleAdapter = new ChatMessageBubbleAdapter(this, targetId);
		bubbleAdapter.loadDataWithCount(historyCount);
		messageList.setAdapter(bubbleAdapter);
		this.uiHandler.obtainMessage(0)
				.sendToTarget();
	}

	private void navigateToHome() {
		Intent intent = new Intent(this, WelnotraClient.class);
		intent.putExtra("ui_mainweixiao_page_index", 1);
		// CLEAR_TOP brings an existing home activity to the front at page index 1 and drops the
		// activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);

	}

	public void back() {

		// Resources are released before leaving, so playback, the service binding and the
		// receivers end with the screen.
		releaseChatResources();

		navigateToHome();

		finish();
		overridePendingTransition(R.anim.chat_slide_in_left,
				R.anim.chat_slide_out_right);
	}

	View.OnTouchListener touchListener = new VoiceRecordTouchListener(this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			back();
			break;

		case R.id.btn_im_more:
			onAdd();
			break;

		case R.id.btn_im_toggle_mode:
			// Voice mode hides the text toolbar and the bottom panel, shows the hold-to-record
			// button and swaps the toggle icon. Text mode reverses this.
			if (inputMode == modeText) {
				inputMode = modeVoice;
				toolbarLayout.setVisibility(View.GONE);
				voiceButton.setVisibility(View.VISIBLE);

				hideBottomPanel();
				toggleButton
						.setBackgroundResource(R.drawable.xc_keyboard_btn);

			} else if (inputMode == modeVoice) {
				inputMode = modeText;

				toolbarLayout.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.GONE);

				toggleButton.setBackgroundResource(R.drawable.xc_voice_btn);

			} else if (inputMode == modeImage) {
				// In image mode the toggle sends the typed text. The event is reported with the
				// voice label.
				String text = inputEdit.getText().toString();
				reportChatEvent(ContentType.voice);
				sendTextMessage(messageType, text);

			}
			break;

		default:
			break;
		}
	}

	private void reportChatEvent(ContentType contentType) {
		String Otherlabel = "";
		// A content type other than text or voice is reported with an empty secondary label. An
		// unmatched message type gets an empty event id.
		if (contentType.getCode() == ContentType.text.getCode()) {
			Otherlabel = "Text";
		}
		if (contentType.getCode() == ContentType.voice.getCode()) {
			Otherlabel = "voice";
		}

		String label = "";
		if (messageType.getSourceNumberPrefix() == MessageType.ptp
				.getSourceNumberPrefix()) {
			label = "Chat";
		}
		if (messageType.getSourceNumberPrefix() == MessageType.groupChat
				.getSourceNumberPrefix()) {
			label = "GroupChat";
		}
		MobclickAgent.onEvent(this, label, Otherlabel);
	}

	private void sendTextMessage(MessageType msgType, String text) {

		// Without a bound connection nothing is recorded, so no failed bubble appears.
		if (this.serviceConnection.getmConnection() == null) {
			UIUtil.showShortToast(ChatActivity.this, "连接已经断开，请检查网络");
			return;
		}
		// The empty check uses the raw length, but the content is trimmed, so whitespace-only
		// input passes.
		if (text.length() <= 0) {
			UIUtil.showShortToast(ChatActivity.this, "不能发送空内容");
			return;
		}
		ContentType contentType = ContentType.text;
		String messageContent = MessageUtils.textContentToJsonString(
				text.trim(), contentType);

		ArrayList<MessageUser> userArray = new ArrayList<MessageUser>();

		MessageUser user = buildCurrentUser();

		userArray.add(user);

		ChatData data = this.sendModule.createChatData(messageContent,
				contentType, userArray, msgType);

		data.sender.receiverType = sessionData.receiverType;
		if (messageType == MessageType.groupChat
				&& !ReceiverType.classRoom.getType().equals(
						sessionData.receiverType)) {
			// Only real group chats carry groupId. Classroom sessions are told apart by
			// receiverType.
			data.groupId = targetId;
		}
		try {

			// The bubble and the database row come first, so if sending throws, markMessageFailed
			// can find the message by id.
			bubbleAdapter.addChatData(data);

			inputEdit.setText("");

			DBModel.addSessions(data, targetId, "");

			this.sendModule.sendMessageToServer(this.serviceConnection
					.getmConnection(), data);
			this.bubbleAdapter.notifyDataSetChanged();

			messageList.setSelection(messageList.getCount() - 1);

		} catch (Exception e) {

			Log.e("ChatActivity", "send chat session error.", e);

			// A failed send is marked in the bubble and in the session table.
			markMessageFailed(data.getMsgID(), targetId);
		}

	}

	private void markMessageFailed(String msgId, String sessionId) {
		updateMessageStatus(msgId, StatusType.F.getStatus());
		updateMessageDatabaseStatus(msgId, StatusType.F.getStatus(), sessionId);
	}

	@Override
	protected void onBackKeyClick() {
		back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private ChatActivity$ChatServiceConnection serviceConnection = new ChatActivity$ChatServiceConnection(this);
	private boolean bound = false;

	@Override
	protected void onStart() {
		super.onStart();
		// The bound flag stops a second bind on each onStart. The application context is used, so
		// the same context must unbind.
		if (!bound) {
			bound = getApplicationContext().bindService(
					WelnotraApplication.WELNOTRA_SERVICE_INTENT,
					serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	private void handleMembersRemoved(ArrayList<QuitGroupData.quitUserData> ids) {

		// If the current user is in the removed list, the screen closes and a toast is shown.
		// Otherwise only the member count in the title changes.
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i).userId
					.equals(WelnotraApplication.getUsersConfig().userId)) {
				back();
				Toast.makeText(this, "您已经被移出聊天室", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		titleView.setText(getSessionTitle(sessionData));
	}

	static void handleMembersRemoved(ChatActivity ctx,
			ArrayList<QuitGroupData.quitUserData> ids) {
		ctx.handleMembersRemoved(ids);
	}

	private ChatActivity$ChatBroadcastReceiver broadcastReceiver = new ChatActivity$ChatBroadcastReceiver(this);

	private void registerChatReceivers() {

		// The same receiver is registered once per action. One unregisterReceiver call removes
		// every registration.
		IntentFilter chatFilter = new IntentFilter();
		chatFilter.addAction("chat");
		registerReceiver(broadcastReceiver, chatFilter);

		// 注册聊天室被解散的广播
		IntentFilter groupchatDismissFilter = new IntentFilter();
		groupchatDismissFilter.addAction("intent_message_group_chat_dismiss");
		registerReceiver(broadcastReceiver, groupchatDismissFilter);

		// 群聊移出成员的监听广播
		IntentFilter deleteUserFilter = new IntentFilter();
		deleteUserFilter.addAction("intent_message_group_chat_delete_member");
		registerReceiver(broadcastReceiver, deleteUserFilter);

		// 群聊增加成员的监听广播
		IntentFilter addUserFilter = new IntentFilter();
		addUserFilter.addAction("intent_message_group_chat_add_member");
		this.registerReceiver(broadcastReceiver, addUserFilter);

		IntentFilter statusReportFilter = new IntentFilter();
		statusReportFilter.addAction("intent_message_p2p_status_report");
		registerReceiver(broadcastReceiver, statusReportFilter);

		// 群聊修改标题的监听广播
		IntentFilter editTitleFilter = new IntentFilter();
		editTitleFilter.addAction("intent_message_group_chat_edit_titler");
		this.registerReceiver(broadcastReceiver, editTitleFilter);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = getResources().getConfiguration().orientation;
		}
		if (newConfig.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
			int hardKeyboardHidden = newConfig.hardKeyboardHidden;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void releaseChatResources() {

		// Playback stops and audio handlers are removed so no sound or callback outlives the
		// screen.
		audioModule.playStop();
		audioModule.removeAllAudioHandler();
		MsgHandleOperate.removeUnreadTag(WelnotraApplication.getTargetId(),
				targetId);

		if (bound) {
			getApplicationContext().unbindService(serviceConnection);
			bound = false;
		}
		// An unregister failure, such as a receiver already removed by an earlier release, is
		// ignored.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The unread marker for this session is cleared on every pause, so messages read while
		// open are not counted.
		MsgHandleOperate.removeUnreadTag(WelnotraApplication.getTargetId(),
				targetId);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onMore() {

		// Pull-up is disabled in initView, so this runs only if the view calls it anyway. The work
		// runs on a new thread.
		new Thread(new ChatNoopRunnable(this)).start();

	}

	@Override
	public void onRefresh() {

		// Older history loads off the main thread. ChatRefreshRunnable is expected to return UI
		// work through the handlers.
		new Thread(new ChatRefreshRunnable(this)).start();

	}

	@Override
	protected void onBottomPanelShow() {
		// 现在无需操作
	}

	@Override
	public void onKeyboardShow() {

		// 把显示区域直接定位最后
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	public Handler getmHandler() {
		return this.handler;
	}

	public AudioChatBusinessModule getAudioChatModule() {
		return audioModule;
	}

	public MessageType getChatMessageType() {
		return messageType;
	}

	@Override
	protected KeyboardListenLinearLayout getKeyboardListenLinearLayout() {
		return (KeyboardListenLinearLayout) findViewById(R.id.ChatScrollLayout);
	}

	public ChatActivity$ChatServiceConnection getWsConn() {
		return serviceConnection;
	}

	/**
	 * True only when the adapter exists and reports itself connected. Send paths check only for
	 * null.
	 */
	public boolean isConnection() {
		if (this.serviceConnection.getmConnection() != null
				&& this.serviceConnection.getmConnection().isConnected())
			return true;
		else
			return false;
	}

	public void sendChat(MessageType msgType, Uri uri, ContentType contentType,
			String recordDuration) {

		if (this.serviceConnection.getmConnection() == null) {
			UIUtil.showShortToast(ChatActivity.this, "连接已经断开，请检查网络");
			return;
		}

		String content = "";
		// An image is decoded and written back over its file before sending, and the JSON records
		// the decoded width and height.
		if (contentType.getStrCode().equals(ContentType.image.getStrCode())) {

			Bitmap bitmap = ImageUtil
					.decodeImageFormLocalFile(this, uri);

			// An undecodable image returns silently, before any bubble or row is made.
			if (bitmap == null)
				return;

			ImageUtil.rewriteLocalFIleWithBitmap(bitmap, uri);

			content = MessageUtils.imageContentToJsonString(uri.getPath(),
					bitmap.getWidth(), bitmap.getHeight());

		} else if (contentType.getStrCode().equals(
				ContentType.voice.getStrCode())) {
			// Voice content stores the local path and duration. Other content types leave the
			// content empty.
			content = MessageUtils.voiceContentToJsonString(uri.getPath(),
					recordDuration);
		}

		ArrayList<MessageUser> userArray = new ArrayList<MessageUser>();

		MessageUser user = this.buildCurrentUser();

		userArray.add(user);

		ChatData data = this.sendModule.createChatData(content, contentType,
				userArray, msgType);

		data.sender.receiverType = sessionData.receiverType;
		if (messageType == MessageType.groupChat
				&& !ReceiverType.classRoom.getType().equals(
						sessionData.receiverType)) {
			data.groupId = targetId;
		}
		// The bubble and the database row come first. Upload and send happen on a background
		// thread.
		bubbleAdapter.addChatData(data);
		bubbleAdapter.notifyDataSetChanged();
		messageList.setSelection(messageList.getCount() - 1);
		DBModel.addSessions(data, targetId, "");

		uploadAndSend(uri, data);
	}

	/**
	 * Resends an existing message. Text is sent as it is, and media decides on its src field.
	 */
	public void sendChat(ChatData data) {

		if (this.serviceConnection.getmConnection() == null) {
			UIUtil.showShortToast(ChatActivity.this, "连接已经断开，请检查网络");
			return;
		}

		try {
			data.receiver.receiverType = sessionData.receiverType;
			if (data.contentClient.textType == ContentType.text.getCode()) {
				DBModel.addSessions(data, targetId, "");
				this.sendModule.sendMessageToServer(this.serviceConnection
						.getmConnection(), data);
			} else {
				String src = MessageUtils.stringContentToJsonObject(
						data.contentClient.textContent).optString("src", "");
				if (src == null)
					return;
				// 本地文件先上传，已是网络地址的直接发送
				if (!src.startsWith("http")) {
					uploadAndSend(Uri.fromFile(new File(src)), data);
				} else {
					DBModel.addSessions(data, targetId, "");
					this.sendModule.sendMessageToServer(this.serviceConnection
							.getmConnection(), data);
				}
			}
		} catch (Exception e) {
			Log.e("ChatActivity", "send chat session error.", e);
			// Any failure marks the message as failed in memory and in the database. The list
			// still refreshes and scrolls to the end.
			markMessageFailed(data.getMsgID(), targetId);
		}
		bubbleAdapter.notifyDataSetChanged();
		messageList.setSelection(messageList.getCount() - 1);
	}

	public void updateMessageStatus(String messageId, String state) {
		updateChatDataStatus(messageId, state);
	}

	public void updateMessageDatabaseStatus(String messageId, String state,
			String sessionId) {
		// The table name joins the user's own target id and the session id, so user A and session
		// S give "chat_A_TO_S".
		String tableName = "chat_" + WelnotraApplication.getTargetId() + "_TO_"
				+ sessionId;
		ContentValues values = new ContentValues();
		values.put("msg_status", state);
		try {
			WelnotraApplication.mCacheData.getmWelnotraSessionDao().updateStatus(
					messageId, values, tableName);
		} catch (Exception e) {
			Log.e("ChatActivity", "更新消息状态失败");
			e.printStackTrace();
		}
	}

	private void uploadAndSend(Uri uri, ChatData chatData) {

		// The URI is read as a plain file path, so it must be a file URI. ChatImageSendThread then
		// works off the main thread.
		File file = new File(uri.getPath());

		ChatImageSendThread thread = new ChatImageSendThread(this,
				file, chatData, uri);

		thread.start();
	}

	public void playNextVoice(int index) {
		List<ChatData> chatBubbleDataList = bubbleAdapter
				.getChatBubbleDataList();
		// The scan starts after the bubble that just played. It skips read voices and outgoing
		// ones, and plays the first unread incoming voice. From index 2, it skips 3 (read) and 4
		// (own), then plays 5.
		for (int i = index + 1; i < chatBubbleDataList.size(); i++) {
			ChatData chatdata = chatBubbleDataList.get(i);
			if (chatdata.contentClient.textType == ContentType.voice.getCode()) {
				if (StatusType.R.getStatus().equals(chatdata.status)) {
					continue;
				} else {
					if (bubbleAdapter.isComingMessage(chatdata.sender.userId)) {
						// The message is marked read on the server, then locally, and the list
						// redraws before playback starts at position i.
						markVoiceRead(chatdata);
						chatdata.status = StatusType.R.getStatus();
						bubbleAdapter.notifyDataSetChanged();
						JSONObject obj = MessageUtils
								.stringContentToJsonObject(chatdata.contentClient.textContent);
						Log.d("zhangsan", "播放下一个未读声音 position = " + i);
						audioModule.playRemoteSound(i, obj.optString("src"));

						break;
					}
					
				}
			}
		}
	}

	private void markVoiceRead(ChatData chatData) {
		String destinationId = "";
		// A ptp read mark is addressed to the session built from the sender. A group mark goes to
		// the receiver id, and other types are logged and dropped.
		if (chatData.type == MessageType.ptp.getSourceNumberPrefix()) {
			destinationId = WelnotraApplication.createSessionId(chatData.sender);
		} else if (chatData.type == MessageType.groupChat
				.getSourceNumberPrefix()) {
			destinationId = chatData.receiver.userId;
		} else {
			Log.e("zhangsan", "updateVoiceStatusToReaded => msgType错误 : "
					+ chatData.id);
			return;
		}
		String status = StatusType.R.getStatus();
		SendChatBusinessModule chatBusinessModule = new SendChatBusinessModule();
		try {
			chatBusinessModule.updateMsgState(
					chatData.id, status, destinationId);
		} catch (Exception e) {
			Log.e("zhangsan", "更新消息状态失败");
			e.printStackTrace();
		}

	}

	private void updateChatDataStatus(String messageId, String status) {

		// The bubble is updated in place, and what 5 tells the handler to refresh the list.
		bubbleAdapter.updateChatDataStatus(messageId, status);
		uiHandler.obtainMessage(5).sendToTarget();
	}

	private void showTipDialog() {

		AlertDialog ad = new AlertDialog.Builder(this).create();
		// The dialog is shown first, so the custom layout replaces the content AlertDialog
		// installs when shown.
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.nx_change_version_dialog);

		TextView title = (TextView) window.findViewById(R.id.title);
		title.setText("温馨提示");

		TextView content = (TextView) window.findViewById(R.id.content);
		content.setText(WelnotraConstant.INVITE_PTP_IMAGE_MSG_SEND);

		Button okbtn = (Button) window.findViewById(R.id.okBtn);
		okbtn.setOnClickListener(new InviteClickListener(this, ad));

		Button cancelBtn = (Button) window.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new CancelDialogClickListener(this, ad));

	}

	private String buildAudioFileName() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间
		// The file name is the user id, an underscore, a 14-digit timestamp from year to second,
		// and ".acc", so sends from one user get different names unless made in the same second.
		String dateString = "%Y%m%d%H%M%S";
		String dateStr = t.format(dateString);
		String fileName = dateStr + ".acc";

		String userName = WelnotraApplication.getUsersConfig().userId;
		return userName + "_" + fileName;
	}

	private void showTakePhotoPopup() {
		photoPopup = new takePhotoView(this);
		// The popup sits at the bottom center of the chat layout, with no offset.
		photoPopup.showAtLocation((View) findViewById(R.id.ChatScrollLayout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
		// Cancelled or failed results are ignored, so no partial photo is sent.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTOHRAPH:
				Uri uri = takePhotoView.getPictureUriOf(photoPopup);

				if (uri != null) {
					// The captured photo is cropped to 480 by 480. The crop returns with
					// PHOTORESOULT, and its target URI is kept in photoUri.
					photoUri = Uri.parse(ImageUtil.cropImageWithUri(this, uri,
							PHOTORESOULT, 480, 480));
				} else {
					if (photoPopup != null)
						photoPopup.dismiss();
					UIUtil.showShortToast(this, "本地保存图片失败！");
				}
				break;
			case PHOTOZOOM:
				photoUri = Uri.parse(ImageUtil.cropImageWithUri(this,
						imageReturnIntent.getData(), PHOTORESOULT, 480, 480));
				break;
			case PHOTORESOULT:
				if (photoPopup != null)
					photoPopup.dismiss();
				// When no crop target was saved, the result intent's data is used as the image.
				if (photoUri == null)
					photoUri = imageReturnIntent.getData();
				if (photoUri != null) {
					// The image is sent with the screen's message type. Other types send nothing.
					if (messageType == MessageType.ptp){
						sendChat(MessageType.ptp, photoUri, ContentType.image,
								null);
					}
					else if (messageType == MessageType.groupChat){
						sendChat(MessageType.groupChat, photoUri,
								ContentType.image, null);
					}
				} else {
					UIUtil.showShortToast(this, "获取相片失败");
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * These static helpers give classes outside the activity access to its private fields and
	 * methods.
	 */
	public static Handler getUiHandler(ChatActivity ctx) {
		return ctx.uiHandler;
	}

	public static ContactViewData getContact(ChatActivity ctx) {
		return ctx.contact;
	}

	public static void showTakePhotoPopup(ChatActivity ctx) {
		ctx.showTakePhotoPopup();
	}

	public static AudioChatBusinessModule getAudioModule(ChatActivity ctx) {
		return ctx.audioModule;
	}

	public static String buildAudioFileName(ChatActivity ctx) {
		return ctx.buildAudioFileName();
	}

	public static void showTipDialog(ChatActivity ctx) {
		ctx.showTipDialog();
	}

	public static SessionManagerData getSessionData(ChatActivity ctx) {
		return ctx.sessionData;
	}

	private String uploadFile(File file) {

		// Returns an empty string when there is no storage object, no file, or the upload throws.
		// A failure also shows a toast.
		String messageContent = "";
		TSSCloudStorage storage = WelnotraApplication.getCloudStorageObj();
		if (storage != null) {
			if (file != null) {
				try {
					messageContent = storage.uploadFile(file);
				} catch (Exception e) {
					Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
				}
			}
		}
		return messageContent;
	}

	public static String uploadFile(ChatActivity ctx, File file) {
		return ctx.uploadFile(file);
	}

	public static EditText getInputEditText(ChatActivity ctx) {
		return ctx.inputEdit;
	}

	public static SendChatBusinessModule getSendModule(ChatActivity ctx) {
		return ctx.sendModule;
	}

	public static PullDownView getPullDownView(ChatActivity ctx) {
		return ctx.pullDownView;
	}

	public static Button getToggleButton(ChatActivity ctx) {
		return ctx.toggleButton;
	}

	public static void releaseChatResources(ChatActivity ctx) {
		ctx.releaseChatResources();
	}

	public static ChatActivity$ChatServiceConnection getServiceConnection(ChatActivity ctx) {
		return ctx.serviceConnection;
	}

	public static String getTargetId(ChatActivity ctx) {
		return ctx.targetId;
	}

	public static MessageType getMessageType(ChatActivity ctx) {
		return ctx.messageType;
	}

	public static void sendTextMessage(ChatActivity ctx, MessageType msgType, String text) {
		ctx.sendTextMessage(msgType, text);
	}

	public static void reportChatEvent(ChatActivity ctx,
			ContentType contentType) {
		ctx.reportChatEvent(contentType);
	}

	public static void markMessageFailed(ChatActivity ctx, String msgId,
			String sessionId) {
		ctx.markMessageFailed(msgId, sessionId);
	}

	public static ChatMessageBubbleAdapter getBubbleAdapter(ChatActivity ctx) {
		return ctx.bubbleAdapter;
	}

	public static void setInputMode(ChatActivity ctx, int inputMode) {
		ctx.inputMode = inputMode;
	}

	private MessageUser buildCurrentUser() {
		MessageUser user = new MessageUser();

		// For ptp, the user id comes from the session id. A patriarch-prefixed id adds the child
		// id, and any other id adds the school id.
		if (messageType == MessageType.ptp) {
			user.userId = WelnotraApplication
					.getContactIdFromSessionId(this.targetId);
			if (user.userId.startsWith(String
					.valueOf(UserRole.UserType.patriarch.getCode())))
				user.studentId = WelnotraApplication
						.getChildIdFromSessionId(this.targetId);
			else
				user.schoolId = WelnotraApplication.getUsersConfig()
						.getSchoolId();
		} else if (messageType == MessageType.groupChat) {
			// Group messages always carry the school id. Classroom sessions also use targetId as
			// the class id.
			user.schoolId = WelnotraApplication.getUsersConfig().getSchoolId();
			if (ReceiverType.classRoom.getType().equals(
					sessionData.receiverType))
				user.classId = targetId;
		}

		// receiverType is always copied, so the server can tell classroom from other sessions.
		user.receiverType = sessionData.receiverType;

		return user;

	}
}
