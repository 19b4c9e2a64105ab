/*
 * Shows the members of a chat session in a grid and lets the user rename the group, dismiss it or
 * remove a member. onCreate reads the session from the launching Intent, builds the views and then
 * fills the members list, which is handed to GroupChatViewAdapter. Later Intents can merge more
 * contacts into that adapter. Dismiss and removal build request objects and run them as tasks over
 * the connection held by the bound service. Listener, handler and receiver classes from the
 * unnamed package are given this activity and reach its private state through the static accessors
 * that take an instance.
 */
package com.welnotra.ui.groupchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.data.groupchat.DismissGroupData;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.db.dao.GroupChatDao;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.base.MyGridView;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.module.GroupChatViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CancelDialogListener;
import unnamed.ConfirmDismissGroupListener;
import unnamed.DismissGroupTask;
import unnamed.GroupActionListener;
import unnamed.GroupChatHandler;
import unnamed.GroupContactUpdateReceiver;
import unnamed.OpenGroupChatListener;
import unnamed.OpenTitleEditListener;
import unnamed.QuitGroupTask;

/**
 * 群成员管理
 */
public class GroupChatManManagerActivity extends Activity {

	private SessionManagerData sessionManager;
	private MyGridView gridView;
	private Button confirmButton;
	private Button dismissButton;
	/**
	 * Passed to GroupChatViewAdapter in loadMembers. initIntentBundleData adds the two
	 * point-to-point entries here, and loadMembers adds group members and the trailing role
	 * 777/888 entries.
	 */
	private List<ContactViewData> members = new ArrayList<ContactViewData>();
	private RelativeLayout memberLayout;
	private TextView titleView;
	private GroupChatViewAdapter adapter;
	private Context context;

	/**
	 * Optional contact list from the Intent extras. Only onNewIntent uses it, merging it into the
	 * adapter when it is present.
	 */
	private List<ContactViewData> contactListData = null;
	/**
	 * Set from sessionManager.type and compared with MessageType prefixes to tell point-to-point
	 * chats from group chats.
	 */
	private int chatType = 0;

	/**
	 * Becomes true only when loadMembers finds the current user among the role 0 members. It
	 * decides whether the 888 entry is added, whether the dismiss button stays, and whether the
	 * title row stays enabled.
	 */
	private boolean selfInGroup = false;

	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();

	private LoadingDialog loadingDialog = null;
	/**
	 * Guards bindService in onStart so repeated starts bind only once, and tells onDestroy whether
	 * to unbind.
	 */
	private boolean serviceBound = false;

	/**
	 * Registered for notice_action_update_contacts in onCreate and unregistered in onDestroy.
	 */
	private GroupContactUpdateReceiver contactUpdateReceiver = new GroupContactUpdateReceiver(this, null);
	
	/**
	 * @return the loadingDialog
	 */
	public static LoadingDialog getLoadingDialog(GroupChatManManagerActivity contextGroup) {
		return contextGroup.loadingDialog;
	}
	
	/**
	 * Must run after initIntentBundleData, because it reads sessionManager and chatType. It must
	 * also run before loadMembers, which uses the buttons, title row and grid found here.
	 * Point-to-point chats have the dismiss button and the title row hidden.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.group_chat_title_text);
		setGroupChatTitle(sessionManager.noticeTitle);
		loadingDialog = new LoadingDialog(this, R.style.loading_dialog);
		gridView = (MyGridView) findViewById(R.id.chat_group_member_list);
		confirmButton = (Button) findViewById(R.id.head_btn_left);
		dismissButton = (Button) findViewById(R.id.dismiss_group_chat);
		memberLayout = (RelativeLayout) findViewById(R.id.group_chat_title_line);
		if (chatType == MessageType.ptp.getSourceNumberPrefix()) {
			dismissButton.setVisibility(View.GONE);
			memberLayout.setVisibility(View.GONE);
		}
		memberLayout.setOnClickListener(new OpenTitleEditListener(this));

		confirmButton.setOnClickListener(new OpenGroupChatListener(this));

		dismissButton.setOnClickListener(new GroupActionListener(this));
	}
	
	/**
	 * Built with this activity. getHandler exposes it to helper classes.
	 */
	private final Handler handler = new GroupChatHandler(this);

	/**
	 * @return the handler
	 */
	public static Handler getHandler(GroupChatManManagerActivity contextGroup) {
		return contextGroup.handler;
	}



	/**
	 * Builds a contact from the logged-in user's id, nickname and icon. It is used as the first
	 * entry of a point-to-point chat.
	 */
	private ContactViewData createSelfContact() {
		ContactViewData ct = new ContactViewData();
		ct.userID = WelnotraApplication.getUsersConfig().userId;
		ct.contactName = WelnotraApplication.getUsersConfig().userNick;
		ct.contactAvatar = WelnotraApplication.getUsersConfig().userIcon;
		return ct;
	}

	/**
	 * @return the context
	 */
	public static Context getContext(GroupChatManManagerActivity contextGroup) {
		return contextGroup.context;
	}

	/**
	 * For group chats, reads the stored members under the key GroupChatMember_ plus the session id
	 * and turns each one into a display contact. Role 0 rows are inserted at the front, so their
	 * order flips (stored A then B ends as B, A) and they come ahead of all others. Rows of any
	 * other role are appended with role type 1. A row whose user is not in the cache is logged and
	 * skipped.
	 */
	private void loadMembers() {
		if (chatType == MessageType.groupChat.getSourceNumberPrefix()) {
			List<ContactViewData> groupMemberList = GroupChatDao
					.fetchContacts("GroupChatMember_"
							+ sessionManager.sessionID);
			ContactViewData contactViewData = null;
			for (ContactViewData groupMemberData : groupMemberList) {
				if (groupMemberData.groupChatRoleType == 0) {
					// For the current user the contact is built from the user config instead of
					// the cache, and this is the only place selfInGroup is set.
					if (groupMemberData.userID.equals(
							WelnotraApplication.getUsersConfig().userId)) {
						contactViewData = new ContactViewData();
						contactViewData.contactName = WelnotraApplication.getUsersConfig().userNick;
						contactViewData.contactAvatar = WelnotraApplication.getUsersConfig().userIcon;
						contactViewData.userID = groupMemberData.userID;
						contactViewData.targetId = groupMemberData.targetId;
						selfInGroup = true;
						contactViewData.groupChatRoleType = 0;
						members.add(0, contactViewData);
					} else {
						contactViewData = WelnotraApplication.mCacheData
								.getContacstFromeDB(groupMemberData.userID);
						if (contactViewData == null) {
							Log.w("GroupChatManManagerActivity",
									"can't found user info : "
											+ groupMemberData.userID);
							continue;
						}
						contactViewData.groupChatRoleType = 0;
						contactViewData.targetId = groupMemberData.targetId;
						members.add(0, contactViewData);
					}
				} else {
					if (groupMemberData.userID.equals(
							WelnotraApplication.getUsersConfig().userId)) {
						contactViewData = WelnotraApplication.getUsersConfig().toContactViewData();
					} else {
						contactViewData = WelnotraApplication.mCacheData
								.getContacstFromeDB(groupMemberData.userID);
					}
					if (contactViewData == null) {
						Log.w("GroupChatManManagerActivity",
								"can't found user info : "
										+ groupMemberData.userID);
						continue;
					}
					// A user id that starts with the patriarch code is shown as the linked
					// student's nickname with 家长 appended, with the student's icon, when targetId
					// resolves to a student. A missing targetId is only logged.
					if (contactViewData.userID.startsWith(
							String.valueOf(UserType.patriarch.getCode()))) {
						if (groupMemberData.targetId != null) {
							Student student = DBModel
									.fetchStudentInfo(groupMemberData.targetId);
							if (student != null) {
								contactViewData.contactName = student.userNick + "家长";
								contactViewData.contactAvatar = student.userIcon;
							}
						} else {
							Log.e(WelnotraApplication.TESTTAG,
									"家长:" + contactViewData.contactName + " 没有小孩");
						}
					}
					contactViewData.groupChatRoleType = 1;
					contactViewData.targetId = groupMemberData.targetId;
					members.add(contactViewData);
				}
			}
		}
		// Teachers get an extra entry with role type 777 at the end, and an 888 entry after it
		// only if they are in the group. Everyone else, and teachers outside the group, lose the
		// dismiss button.
		if (WelnotraApplication.getUserType() == UserType.teacher.getCode()) {
			ContactViewData addContactViewData = new ContactViewData();
			addContactViewData.groupChatRoleType = 777;
			members.add(addContactViewData);
			if (selfInGroup) {
				ContactViewData delContactViewData = new ContactViewData();
				delContactViewData.groupChatRoleType = 888;
				members.add(delContactViewData);
			} else {
				dismissButton.setVisibility(View.GONE);
			}
		} else {
			dismissButton.setVisibility(View.GONE);
		}
		// When the user is outside the group, the title row stops taking clicks and its image
		// background is made fully transparent.
		if (!selfInGroup) {
			memberLayout.setEnabled(false);
			ImageView imageView = (ImageView) findViewById(R.id.img_content);
			Drawable drawable = imageView.getBackground();
			drawable.setAlpha(0);
		}

		// Each call creates a new adapter, replacing the one returned by getAdapter.
		adapter = new GroupChatViewAdapter(members, this);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * @return the adapter
	 */
	public static GroupChatViewAdapter getAdapter(GroupChatManManagerActivity contextGroup) {
		return contextGroup.adapter;
	}

	/**
	 * Sends a dismiss request for this session, naming the current user and school as operator.
	 * The task gets whatever connection serviceConnection holds at this moment, which depends on
	 * the bind started in onStart.
	 */
	private void dismissGroup() {
		DismissGroupData dismissData = new DismissGroupData();
		dismissData.groupId = sessionManager.sessionID;
		MessageUser operatorUser = new MessageUser();
		operatorUser.userId = WelnotraApplication.getUsersConfig().userId;
		operatorUser.schoolId = WelnotraApplication.getCurSchoolId();
		dismissData.operatorUser = operatorUser;

		DismissGroupTask task = new DismissGroupTask(this, null);
		task.setWxApp((WelnotraApplication) getApplication());
		task.setXmppConnection(serviceConnection.getmConnection());
		task.execute(dismissData);
	}

	/**
	 * Returns the members field itself, so callers see and change the same list the adapter was
	 * given.
	 */
	public static List getContactList(GroupChatManManagerActivity contextGroup) {
		return contextGroup.members;
	}

	/**
	 * Builds the dialog on the context field set in onCreate. Confirm and cancel go to listener
	 * classes that receive this activity.
	 */
	private void showDismissDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog
				.setTitle("群组解散提醒")
				.setMessage("确定退出并解散群聊")
				.setIcon(R.drawable.app_logo)
				.setPositiveButton("确定", new ConfirmDismissGroupListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this))
				.create().show();
	}

	/**
	 * Runs loadMembers again, which appends to members and builds a new adapter.
	 */
	public static void refreshMembers(GroupChatManManagerActivity contextGroup) {
		contextGroup.loadMembers();
	}

	/**
	 * @return the sessionManager
	 */
	public static SessionManagerData getSessionManager(
			GroupChatManManagerActivity contextGroup) {
		return contextGroup.sessionManager;
	}

	public static void triggerDismissDialog(GroupChatManManagerActivity contextGroup) {
		contextGroup.showDismissDialog();
	}

	public static void triggerDismissGroup(GroupChatManManagerActivity contextGroup) {
		contextGroup.dismissGroup();
	}

	/**
	 * Does nothing for null. Otherwise it copies getQuitUserID into userId and wraps that single
	 * user in the request list. It then runs a QuitGroupTask for this session with the current
	 * user and school as operator.
	 */
	public void RemoveGroupChatMember(QuitGroupData.quitUserData quitUser) {
		if (quitUser != null) {
			quitUser.userId = quitUser.getQuitUserID();
			ArrayList<QuitGroupData.quitUserData> quitUsers = new ArrayList<QuitGroupData.quitUserData>();
			quitUsers.add(quitUser);
			QuitGroupData quit = new QuitGroupData();
			quit.groupId = sessionManager.sessionID;
			MessageUser operatorsUser = new MessageUser();
			operatorsUser.userId = WelnotraApplication.getUsersConfig().userId;
			operatorsUser.schoolId = WelnotraApplication.getCurSchoolId();
			quit.operatorUser = operatorsUser;
			quit.groupUsers = quitUsers;

			QuitGroupTask qouitTask = new QuitGroupTask(this, null);
			qouitTask.setWxApp((WelnotraApplication) getApplication());
			qouitTask.setXmppConnection(serviceConnection.getmConnection());
			qouitTask.execute(quit);
		}
	}

	public SessionManagerData getChatSessionManager() {
		return sessionManager;
	}

	/**
	 * Expects extras holding a SessionManagerData under bundle_key_chat_session_manager_data. For
	 * point-to-point chats, and only while members is empty, it adds the current user as role 0
	 * and the bundle_key_contact_data contact as role 1. The empty check stops a later Intent from
	 * adding them twice.
	 */
	protected void initIntentBundleData(Intent intent) {
		Bundle bundle = intent.getExtras();
		sessionManager = (SessionManagerData) bundle
				.getSerializable("bundle_key_chat_session_manager_data");
		chatType = sessionManager.type;
		if (chatType == MessageType.ptp.getSourceNumberPrefix()
				&& members.size() == 0) {
			ContactViewData self = createSelfContact();
			self.groupChatRoleType = 0;
			members.add(self);

			ContactViewData contact = (ContactViewData) bundle
					.getSerializable("bundle_key_contact_data");
			contact.groupChatRoleType = 1;
			members.add(contact);
		}
		contactListData = (List<ContactViewData>) bundle.getSerializable("bundle_key_contact_list_data");
	}

	public boolean isGroupChat() {
		if(chatType == MessageType.groupChat.getSourceNumberPrefix()) return true;
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here. context must be set before the dismiss dialog can use it, and the
		// Intent must be read before initViews reads the title and chat type. The receiver
		// registered here pairs with the unregister in onDestroy.
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.group_chat_member_layout);
		initIntentBundleData(getIntent());
		// 注册消息服务更新联系人界面广播监听器

		IntentFilter filter = new IntentFilter("notice_action_update_contacts");
		registerReceiver(contactUpdateReceiver, filter);
		initViews();
		loadMembers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		this.unregisterReceiver(contactUpdateReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Relies on the adapter already built by loadMembers in onCreate. Re-reading the extras
		// gives sessionManager and chatType the new Intent's values before the extra contacts are
		// merged and the title is refreshed.
		initIntentBundleData(intent);
		if (contactListData != null) {
			adapter.addContactData(contactListData);
			adapter.notifyDataSetChanged();
		}
		setGroupChatTitle(sessionManager.noticeTitle);
		super.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!serviceBound) {
			serviceBound = bindService(
					WelnotraApplication.WELNOTRA_SERVICE_INTENT,
					serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	public void setGroupChatTitle(String s) {
		// Displays sessionManager.noticeTitle, or 未定义 when it is null or empty.
		if (sessionManager.noticeTitle != null
				&& sessionManager.noticeTitle.length() > 0) {
			titleView.setText(sessionManager.noticeTitle);
		} else {
			titleView.setText("未定义");
		}
	}
}
