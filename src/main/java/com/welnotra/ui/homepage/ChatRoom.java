/*
 * Lets the user pick contacts class by class, and, when a feature flag is on, also from a teacher
 * group tree, then creates a group chat or adds the picks to an existing one. onCreate reads the
 * mode and session from the intent, registers a contact update receiver, builds the views and
 * starts an adapter rebuild task; onNewIntent clears the per-class state and starts that task
 * again. Contacts are kept in contactsMap by class position, and classInfos counts come from them.
 * Confirming merges class and teacher group picks, drops filtered ids and hands a request to a
 * task with the service connection.
 */
package com.welnotra.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.TerminalType;
import com.welnotra.data.UserRole;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.data.groupchat.AddUserToGroupChatData;
import com.welnotra.data.groupchat.CreateGroupChatData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.db.DBModel;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatRoomHandler;
import unnamed.ChatRoomItemClickListener;
import unnamed.AddMembersTask;
import unnamed.ClassListAdapter3;
import unnamed.CreateGroupChatTask;
import unnamed.LoadClassContactsTask;
import unnamed.RebuildAdapterTask;
import unnamed.ContactUpdateReceiver5;

/**
 * 发起群聊界面
 */
public class ChatRoom extends Activity{

	public static final String KEY_CONTACTS_FILTER_MAP_DATA = "KEY_CONTACTS_FILTER_MAP_DATA";

	/**
	 * 群组会话管理对象
	 */
	public  SessionManagerData chatSessionManager;

	/** 选择类型（0：创建群聊，1：由单聊创建群聊，2：加入已有群聊） */
	protected int groupChatSelectType = 0;

	/** 题目 */
	protected TextView chatRoomTitle;

	/**
	 * Written and read only through the static setGroupId and getGroupId helpers; no method in
	 * this class uses it directly.
	 */
	private String groupId;

	/**
	 * 班级列表适配器
	 */
	private  ClassListAdapter3 contactAdapter;

	/**
	 * 联系人列表
	 */
	private  ListView contactListView; 

	/**
	 * 班级信息集合
	 */
	private List<ClassInfo> classInfos = new ArrayList<ClassInfo>();

	/**
	 * 当前班级索引
	 */
	private  int currentClassIndex;

	/**
	 * 选中的联系人
	 */
	protected ArrayList<ContactViewData> mSelectDatas = new ArrayList<>();

	/**
	 * 各班级联系人集合
	 */
	public SparseArray<List<ContactViewData>> contactsMap = new SparseArray<>();

	/** 选中的老师群列表 */
	protected ArrayList<ContactViewData> selectedTeacherGroupContacts = new ArrayList<>();

	/** 老师群列表总数 */
	private  int teacherGroupTotal = 0;

	/**
	 * 选中用户ID
	 */
	private  HashMap<String, String> selectedGroupUserIds = new HashMap<>();

	/**
	 * Holds the latest adapter rebuild task; onCreate and onNewIntent each replace it with a fresh
	 * one.
	 */
	private RebuildAdapterTask loadTask = null;

	/**
	 * 记录是否绑定服务
	 */
	private boolean serviceBound = false;
	/**
	 * 处理联系人更新广播
	 */
	private ContactUpdateReceiver5 contactsUpdateReceiver = new ContactUpdateReceiver5(this, null);
	/**
	 * 微校服务连接对象
	 */
	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
	/** 等待提示框 */
	private LoadingDialog loadingDialog = null;

	//学校角色MAP
	private HashMap<String, Integer> schoolRoleMap = WelnotraApplication.getUsersConfig().getSchoolRoleMap();

	/**
	 * 处理AdapterUI事件
	 */
	@SuppressLint("HandlerLeak")
	private final Handler uiHandler=new ChatRoomHandler(this);

	/**
	 * 获取等待提示框
	 */
	public static LoadingDialog getLoadingDialog(ChatRoom chatRoom) {
		// Like the other static helpers here, this reaches a private field through the passed
		// instance and adds no checks; the dialog is null until initViews has run.
		return chatRoom.loadingDialog;
	}

	public static ArrayList buildContactViewData(
			ChatRoom object, List arg0, String arg1, String arg2) {
		// The raw list is passed unchecked to the typed private overload, so it must hold UserInfo
		// items.
		return object.buildContactViewData(arg0, arg1, arg2);
	}

	/**
	 * A patriarch-type user yields one row per student in this class whose parentId matches,
	 * taking that student's icon as avatar and student id as targetId. Any other user yields one
	 * row with the school id as targetId. Example: a parent of two students here gives two rows
	 * with the same userID and different targetId. A parent with no matching student gives no row.
	 */
	private ArrayList<ContactViewData> buildContactViewData(List<UserInfo> users,
															String classId, String className) {
		ArrayList<ContactViewData> contacts = new ArrayList<ContactViewData>();

		// Fetched once per call; the inner loop rescans this list for every parent user.
		ArrayList<Student> studentInfos = DBModel.fetchStudentsByClassId(classId);

		for (UserInfo userInfo : users) {
			//班级所有学生的家长
			if(userInfo.userType == UserType.patriarch.getCode()){
				if(studentInfos != null && studentInfos.size()>0){
					//home parents
					for(Student studentInfo : studentInfos){
						//匹配当前班级当前学生的家长
						if(studentInfo.classId.equals(classId) &&
								studentInfo.parentId.equals(userInfo.userId)){
							ContactViewData contact = new ContactViewData();
							contact.userID = userInfo.userId;
							contact.contactType = userInfo.userType;
							contact.contactName = userInfo.userNick;
							contact.contactFirstLetter = userInfo.firstIndex;
							contact.contactAvatar = studentInfo.userIcon;
							contact.termType = userInfo.userTerminal;
							contact.className = className;
							contact.classID = classId;
							contact.targetId = studentInfo.userId;

							contacts.add(contact);
						}
					}
				}
			}else{
				ContactViewData contact = userInfo.toContactViewData();
				contact.className = className;
				contact.classID = classId;
				contact.targetId = WelnotraApplication.getUsersConfig().getSchoolId();
				contacts.add(contact);
			}
		}

		return contacts;
	}

	/**
	 * Must run after setContentView, since every lookup reads the inflated layout; the overridable
	 * updateTitle fills the title before the list is wired.
	 */
	private void initViews() {

		chatRoomTitle = (TextView)findViewById(R.id.chatRoomTitle);
		updateTitle();

		contactListView = (ListView)findViewById(R.id.contactListView);
		contactListView.setDivider(null);
		contactListView.setOnItemClickListener(new ChatRoomItemClickListener(this));

		loadingDialog = new LoadingDialog(this, 2131492973);
	}

	/** 更新班级状态 */
	private void updateClassCounts(int position) {
		// position indexes both classInfos and contactsMap, so both must follow the same class
		// order. A position out of range throws from List.get. A class with no loaded contacts
		// keeps its old counts. Example: contacts with isSelect true, false, true give totalNum 3
		// and selectedNum 2.
		if(classInfos != null){
			ClassInfo classInfo = classInfos.get(position);
			// With the flag on, the class with this literal id is counted from the teacher group
			// selection instead of contactsMap.
			if(classInfo.classId.equals("0001") && WelnotraApplication.F_TACHER_GROUP){
				updateTeacherGroupCounts(classInfo);
			} else {
				List<ContactViewData> contacts = contactsMap.get(position);
				if (null != contacts) {
					classInfo.totalNum = contacts.size();
					classInfo.selectedNum = 0;
					for(ContactViewData contact : contacts){
						if(contact.isSelect == true){
							classInfo.selectedNum ++;
						}
					}
				}
			}
		}
	}

	/**
	 * 如果联系人列表没有数据 则加载后并全选 否则直接全选
	 */
	private void selectAllInClass(int position, Boolean isAll) {
		Log.d(WelnotraApplication.TESTTAG, "selectAll " + position);
		List<ContactViewData> contactViewDatas = contactsMap.get(position);
		// Unloaded classes are handed to a loading task with the position and flag, and this
		// method leaves counts and redraw to that path. Loaded classes are set here directly,
		// recounted and redrawn.
		if (null == contactViewDatas) {
			Log.d(WelnotraApplication.TESTTAG, "selectAll 班级联系人 空" + position);
			new LoadClassContactsTask(this, position, isAll).execute();
		} else {
			Log.d(WelnotraApplication.TESTTAG, "selectAll 班级联系人 有" + position);
			for(ContactViewData contact : contactViewDatas){
				contact.isSelect = isAll;
			}
			updateClassCounts(position);
            contactAdapter.notifyDataSetChanged();
		}
	}

	/** 更新老师群组的人数统计 */
	private void updateTeacherGroupCounts(ClassInfo classInfo) {
		// Total comes from teacherGroupTotal and selected from the de-duplicated picks. Both are
		// current only after refreshTeacherGroupState has run.
		if(selectedTeacherGroupContacts != null){
			classInfo.totalNum = teacherGroupTotal;
			classInfo.selectedNum = 0;
			classInfo.selectedNum = selectedTeacherGroupContacts.size();
		}
	}

	/** 创建群聊 */
	private void createGroupChat(String userId, String title, List<ContactViewData> selectedDatas) {
		//统计创建群聊的次数
		MobclickAgent.onEvent(this, "CreateGroupChatRoom");

		// The creator is the current user in the current school; the callers have already added
		// the current user to selectedDatas as well.
		CreateGroupChatData openP2PChatData = new CreateGroupChatData();
		MessageUser createUser  = new MessageUser();
		createUser.userId = WelnotraApplication.getUsersConfig().userId;
		createUser.schoolId = WelnotraApplication.getCurSchoolId();
		openP2PChatData.groupInfo.createUser = createUser;
		openP2PChatData.groupInfo.title = title;
		openP2PChatData.groupInfo.groupUsers = new ArrayList<MessageUser>();
		for (ContactViewData contactViewData : selectedDatas ) {
			// Parent rows are recognized by a userID starting with the patriarch type code as
			// text, and they carry the student id from targetId. Other rows are added unless their
			// id equals the current user's, who is already present as createUser.
			if (contactViewData.userID.startsWith(UserType.patriarch.getCode() + "")) {
				MessageUser groupUser = new MessageUser();
				groupUser.userId = contactViewData.userID;
				groupUser.userNick = contactViewData.contactName;
				groupUser.studentId = contactViewData.targetId;
				groupUser.schoolId = WelnotraApplication.getUsersConfig().getSchoolId();
				openP2PChatData.groupInfo.groupUsers.add(groupUser);
			} else {
				if (!WelnotraApplication.getUsersConfig().userId.equals(contactViewData.userID)) {
					MessageUser groupUser = new MessageUser();
					groupUser.userId = contactViewData.userID;
					groupUser.userNick = contactViewData.contactName;
					groupUser.schoolId = WelnotraApplication.getCurSchoolId();
					openP2PChatData.groupInfo.groupUsers.add(groupUser);
				}
			}
		}

		// Both setters are called before execute, so the task holds the application and the
		// service connection's current connection when it sends the request.
		CreateGroupChatTask task = new  CreateGroupChatTask(this, null);
		task.setWxApp((WelnotraApplication) getApplication());
		task.setXmppConnection(serviceConnection.getmConnection());
		task.execute(openP2PChatData);
	}

	/** 汇总选中的教师群联系人列表 */
	private void collectSelectedTeacherContacts(ArrayList<GroupContact> children) {
		// Walks the tree depth-first. At leaves, each selected member is added once, keyed by
		// userId in selectedGroupUserIds, so a teacher in several groups counts once. Both
		// collections must be cleared first, as refreshTeacherGroupState does, or stale picks
		// remain.
		for(GroupContact contact : children){
			if(contact.leaf){
				for(GroupMember member : contact.groupUsers){
					if(member.selected && !this.selectedGroupUserIds.containsKey(member.userId)){		//不重复
						this.selectedGroupUserIds.put(member.userId, member.userId);
						this.selectedTeacherGroupContacts.add(member.convertContact().toContactViewData());
					}
				}
			} else {
				collectSelectedTeacherContacts(contact.children);
			}
		}
	}

	/** 加载老师群联系人信息 */
	private void loadTeacherGroupTree(ArrayList<GroupContact> groupList, boolean loadSelect){
		// Builds the tree in place. Only a null child lookup makes a leaf, whose members are
		// loaded with or without saved selection per loadSelect. An empty list gives an inner node
		// with no children, and anything else is copied in and recursed into.
		for(GroupContact contact : groupList){
			List<GroupContact> children = DBModel.fetchTeachGroupsById("" + contact.groupId);
			if(children == null){
				contact.groupUsers = DBModel.fetchTeacherMembersById("" + contact.groupId, loadSelect);
				contact.leaf = true;
			} else {
				contact.children = new ArrayList<GroupContact>();
				contact.children.addAll(children);
				loadTeacherGroupTree(contact.children, loadSelect);
				contact.leaf = false;
			}
		}
	}

	//添加自己, 默认Android类型
	private void addSelfContact(List<ContactViewData> selectedDatas) {
		// No class or target is set. In createGroupChat this row is dropped by the current-user
		// check unless its id starts with the patriarch type code.
		ContactViewData self = new ContactViewData();
		UserInfo userInfo = WelnotraApplication.getUsersConfig();
		self.userID = userInfo.userId;
		self.contactName = userInfo.userNick;
		self.contactAvatar = userInfo.userIcon;
		self.termType = TerminalType.android.getCode();
		selectedDatas.add(self);
	}

	//设置树节点是否选中
	private void setContactSelected(boolean selected, GroupContact contact){
		// Marks the node and everything below it: leaves copy the flag to every member, and inner
		// nodes recurse. An inner node without children is only logged.
		contact.selected = selected;
		if(contact.leaf){
			for(GroupMember member : contact.groupUsers){
				member.selected = selected;
			}
		} else {
			if(null != contact.children) {
				setTeacherGroupsSelected(selected, contact.children);
			} else {
				Log.e("groupTree", "错误数据");
			}

		}
	}

	//设置联系人是否选中
	private void setTeacherGroupsSelected(boolean selected, ArrayList<GroupContact> children){
		for(GroupContact contact : children){
			setContactSelected(selected, contact);
		}
		// Because the recursion passes through here, this refresh runs once for every inner node
		// visited, not only once at the top.
		refreshTeacherGroupState();
	}

	public static Handler getUiHandler(ChatRoom object) {
		return object.uiHandler;
	}

	private void loadClassInfos() {
		// Role codes are map keys as text. An administrator gets the administrator's class list;
		// everyone else gets the teacher class list, both for the current school and user.
		if (schoolRoleMap.containsKey(UserRole.schoolAdministrator.getCode()+"")) { //校长
			classInfos = DBModel.fetchTeacherClassInfosForSchoolAdministrator(WelnotraApplication.getCurSchoolId(),
					WelnotraApplication.getUsersConfig().userId, true);
		}else {
			classInfos = DBModel.fetchTeacherClassInfos(WelnotraApplication.getCurSchoolId(),
					WelnotraApplication.getUsersConfig().userId, true);
		}

		// The tree is rebuilt only with the flag on; counts then refresh for every class from
		// whatever contactsMap already holds.
		if (WelnotraApplication.F_TACHER_GROUP) {
			createTree();
		}
		refreshAllClassCounts();
	}

	public void createTree() {
		// Replaces the shared tree with the groups fetched for id "0", the same lookup used for a
		// group's children, then fills it with saved selection states. It does not call
		// refreshTeacherGroupState, so teacherGroupTotal and the picks are left as they were.
		AppCache.groupTree = new ArrayList<GroupContact>();
		List<GroupContact> roots = DBModel.fetchTeachGroupsById("0");
		if (roots != null) {
			AppCache.groupTree.addAll(roots);
		}

		//加载选中状态
		loadTeacherGroupTree(AppCache.groupTree, true);
		//更新群组联系人统计信息
		AppCache.updateGroupContactsNum();
	}


	/**
	 * 设置当前班级索引
	 */
	public static void setCurrentClassIndex(ChatRoom chatRoom, int position) {
		// onActivityResult and refreshTeacherGroupState both act on this index, so it must name
		// the class being edited.
		chatRoom.currentClassIndex = position;
	}

	private void addMembersToGroupChat(String userId, String groupId, List<ContactViewData> selectedDatas) {
		// The inviter is the current user with icon. Each parent row expands to one invitee per
		// student of that parent in the row's class; other rows become one invitee whose schoolId
		// is the row's targetId.
		AddUserToGroupChatData addUserToGroupChatData = new AddUserToGroupChatData();
		MessageUser createUser  = new MessageUser();
		createUser.userId = WelnotraApplication.getUsersConfig().userId;
		createUser.schoolId = WelnotraApplication.getCurSchoolId();
		createUser.userIcon = WelnotraApplication.getUsersConfig().userIcon;
		addUserToGroupChatData.groupInfo.createUser = createUser;
		addUserToGroupChatData.groupInfo.groupId = groupId;
		addUserToGroupChatData.groupInfo.groupUsers = new ArrayList<MessageUser>();
		for (ContactViewData contactViewData : selectedDatas ) {
			// Unlike createGroupChat, parents are detected here by contactType, and their students
			// are reloaded from the database by parent id.
			if (contactViewData.contactType == UserType.patriarch.getCode()) {
				ArrayList<Student> studentInfos = DBModel.loadStudentsFromDB(contactViewData.userID);

				for (Student studentInfo : studentInfos) {
					if (studentInfo.classId.equals(contactViewData.classID)) {
						MessageUser inviteUser = new MessageUser();
						inviteUser.userId = contactViewData.userID;
						inviteUser.userNick = contactViewData.contactName;
						inviteUser.studentId = studentInfo.userId;
						inviteUser.userIcon = contactViewData.contactAvatar;
						addUserToGroupChatData.groupInfo.groupUsers.add(inviteUser);
					}
				}
			} else {
				MessageUser inviteUser = new MessageUser();
				inviteUser.userId = contactViewData.userID;
				inviteUser.userNick = contactViewData.contactName;
				inviteUser.schoolId = contactViewData.targetId;
				inviteUser.userIcon = contactViewData.contactAvatar;
				addUserToGroupChatData.groupInfo.groupUsers.add(inviteUser);
			}
		}

		AddMembersTask task = new AddMembersTask(this, null);
		task.setWxApp((WelnotraApplication) getApplication());
		task.setXmppConnection(serviceConnection.getmConnection());
		task.execute(addUserToGroupChatData);
	}

	/**
	 * 获取班级实体集合
	 */
	public static List<ClassInfo> getClassInfos(ChatRoom chatRoom) {
		return chatRoom.classInfos;
	}

	/**
	 * 刷新班级人数
	 */
	private  void refreshAllClassCounts() {
		// Applies the same counting as updateClassCounts to every position; classes not yet loaded
		// into contactsMap keep their previous numbers.
		if(classInfos != null){
			for (int i=0; i<classInfos.size(); i++) {
				ClassInfo classInfo = classInfos.get(i);
				if(classInfo.classId.equals("0001") && WelnotraApplication.F_TACHER_GROUP){
					updateTeacherGroupCounts(classInfo);
				} else {
					List<ContactViewData> contacts = contactsMap.get(i);
					if (null != contacts) {
						classInfo.totalNum = contacts.size();
						classInfo.selectedNum = 0;
						for(ContactViewData contact : contacts){
							if(contact.isSelect == true){
								classInfo.selectedNum ++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 获取适配器
	 */
	public static ClassListAdapter3 getContactAdapter(ChatRoom chatRoom) {
		return chatRoom.contactAdapter;
	}

	/**
	 * 加载班级信息
	 */
	public static void loadClassInfos(ChatRoom chatRoom) {
		chatRoom.loadClassInfos();
	}

	/**
	 * 获取联系人列表
	 */
	public static ListView getListView(ChatRoom chatRoom) {
		return chatRoom.contactListView;
	}

	/**
	 * 刷新班级人数
	 */
	public static void refreshAllClassCounts(ChatRoom chatRoom) {
		chatRoom.refreshAllClassCounts();
	}

	/**
	 * 获取班级当前索引
	 */
	public static int getCurrentClassIndex(ChatRoom chatRoom) {
		return chatRoom.currentClassIndex;
	}

	/**
	 * 更新所有老师群组选择状态
	 */
	public static void selectAllTeacherGroups(ChatRoom chatRoom, boolean selected,
											  ArrayList selectedDatas) {
		// selectedDatas holds tree nodes, not contact rows, and is passed unchecked to the typed
		// private method.
		chatRoom.setTeacherGroupsSelected(selected, selectedDatas);
	}

	/**
	 * 获取群组ID
	 */
	public static String getGroupId(ChatRoom chatRoom) {
		return chatRoom.groupId;
	}

	/**
	 * 全选或取消全选班级联系人
	 */
	public static void selectAllInClass(ChatRoom chatRoom, int position,
										Boolean isChecked) {
		chatRoom.selectAllInClass(position, isChecked);
	}

	/**
	 * 更新班级人数状态
	 */
	public static void updateClassCounts(ChatRoom chatRoom, int position) {
		chatRoom.updateClassCounts(position);
	}

	/**
	 * 设置组ID
	 */
	public static void setGroupId(ChatRoom chatRoom, String id) {
		chatRoom.groupId = id;
	}

	/**
	 * 设置适配器
	 */
	public static void setContactAdapter(ChatRoom chatRoom, ClassListAdapter3 adapter) {
		chatRoom.contactAdapter = adapter;
	}

	/** 返回聊天界面 */
	public void goBackToChatActivity(SessionManagerData chatSessionManager) {
		// The session goes back under the same extra key that getIntentParams reads. CLEAR_TOP
		// brings an existing chat activity in the task forward and removes those above it. The
		// handler message is only queued here and is handled after this method returns.
		Intent intent = new Intent(this, ChatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_chat_session_manager_data", chatSessionManager);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		uiHandler.sendEmptyMessage(2);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 returns one class's edited contacts, which replace the entry at
		// currentClassIndex wholesale. A cancel or missing data leaves the class untouched.
		// Request 2 only rebuilds the teacher group selection from the shared tree.
		switch(requestCode){
			case 1:
				if(RESULT_OK == resultCode && data != null){
					ArrayList<ContactViewData> selectedDatas = (ArrayList<ContactViewData>) data.getSerializableExtra(
							"bundle_key_contact_list_data");
					contactsMap.put(currentClassIndex, selectedDatas);
					updateClassCounts(currentClassIndex);
					contactAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				refreshTeacherGroupState();
				break;
			default:
				break;
		}
	}

	private void refreshTeacherGroupState() {
		// Both collections are cleared before the walk, so members unselected since the last pass
		// drop out; only the current class is then recounted. AppCache.groupTree and
		// contactAdapter must both be set by this point.
		teacherGroupTotal = AppCache.getTreeSize();
		selectedTeacherGroupContacts.clear();
		selectedGroupUserIds.clear();
		//汇总选中的联系人，同时更新班级人数状态
		collectSelectedTeacherContacts(AppCache.groupTree);
		updateClassCounts(currentClassIndex);
		contactAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	/** 返回 */
	public void back(){
		// The shared tree is dropped only with the flag on, so a later screen rebuilds it through
		// createTree; this activity is then popped, ActivityStack.clear is called, and the screen
		// finishes.
		if(WelnotraApplication.F_TACHER_GROUP && AppCache.groupTree != null){
			AppCache.groupTree.clear();
			AppCache.groupTree = null;
		}
		ActivityStack.pop(this);
		ActivityStack.clear();
		finish();
		overridePendingTransition(2130968592, 2130968591);
	}

	public void onClick(View view) {
		// View ids other than these two are ignored.
		switch (view.getId()) {
			case R.id.btn_title_left://返回键
				back();
				break;

			case R.id.btn_title_right://完成
				confirm();
				break;
		}
	}

	/** 提交结果 */
	public void confirm(){
		submitSelectedContacts();
	}

	/** 提交选中的联系人，创建群聊或添加群成员 */
	private void submitSelectedContacts() {
		// Cleared first because creatFilterData only appends.
		mSelectDatas.clear();
		creatFilterData();

		// Mode 0 needs at least two picks before the self entry is added, so a new group gets
		// three or more rows. Mode 1 has no minimum and adds the partner from getPtpChatRoomMember
		// when one is returned. Mode 2 adds the picks to the session's group without the self
		// entry. Any other mode value does nothing.
		if (groupChatSelectType == 0) {

			if (mSelectDatas.size() < 2) {
				Toast.makeText(this, "创建群组需要2人以上", Toast.LENGTH_SHORT).show();
			} else {

				List<ContactViewData> selectedDatas = new ArrayList<ContactViewData>();
				selectedDatas.addAll(mSelectDatas);

				try {
					String userId = WelnotraApplication.getUsersConfig().userId;
					// selectedMemberIds stays empty and is passed as the title argument.
					String selectedMemberIds = "";
					addSelfContact(selectedDatas);
					createGroupChat(userId, selectedMemberIds, selectedDatas);
				} catch (Exception e) {
					Log.e("ChatRoom", "create group chat room error.", e);
				}

			}
		} else if (groupChatSelectType == 1) {

			List<ContactViewData> selectedDatas = new ArrayList<ContactViewData>();
			selectedDatas.addAll(mSelectDatas);
			ContactViewData ptpChatRoomMember = getPtpChatRoomMember();
			if (null != ptpChatRoomMember) {
				selectedDatas.add(ptpChatRoomMember);
			}

			try {
				String userId = WelnotraApplication.getUsersConfig().userId;
				String selectedMemberIds = "";
				addSelfContact(selectedDatas);
				createGroupChat(userId, selectedMemberIds, selectedDatas);
			} catch (Exception e) {
				Log.e("ChatRoom", "create group chat room error.", e);
			}
		} else if (groupChatSelectType == 2) {
			String userId = WelnotraApplication.getUsersConfig().userId;
			try {
				// A null chatSessionManager makes this throw, and the catch only logs it.
				addMembersToGroupChat(userId, chatSessionManager.sessionID, mSelectDatas);
			} catch (Exception e) {
				Log.e("ChatRoom", "add member to group chat room error.", e);
			}
		}
	}

	/** 创建最终被选中的联系人的数据结果 */
	protected void creatFilterData() {
		// Selected contacts are gathered from each loaded class in ascending key order, then
		// teacher group picks when the flag is on, skipping ids in the filter map. Contacts
		// selected in two classes, or in a class and the tree, are added twice; the teacher group
		// picks are already unique among themselves.
		HashMap<String, String> filterData = getFilterContacts();

		int length =contactsMap.size();
		for(int index=0; index<length; index++){
				int classIndex = contactsMap.keyAt(index);
				List<ContactViewData> classContacts = contactsMap.get(classIndex);
				for (ContactViewData contact : classContacts) {
					if (contact.isSelect && !filterData.containsKey(contact.userID)) {
						mSelectDatas.add(contact);
					}
				}
		}

		//教师群列表
		if(WelnotraApplication.F_TACHER_GROUP){
			for(ContactViewData contact : selectedTeacherGroupContacts){
				//不重复添加已过滤的用户
				if(!filterData.containsKey(contact.userID)){
					mSelectDatas.add(contact);
				}
			}
        }
    }



	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		//保存该ACITIVTY
		ActivityStack.push(this);

        setContentView(2130903074);

        // Intent params are read before initViews, so an overriding updateTitle already sees the
        // mode and session. The receiver registered next is unregistered in onDestroy.
        getIntentParams();

		IntentFilter contactUpdateIntentFilter = new IntentFilter("notice_action_update_contacts");
        registerReceiver(contactsUpdateReceiver, contactUpdateIntentFilter);

		initViews();

		loadTask = new RebuildAdapterTask(this, null);
		// Started last, once the list view exists.
		loadTask.execute();
    }

	/**
	 * 获取intent参数
	 */
	public void getIntentParams() {
		// Without extras, the session is null and the mode falls back to 0, which creates a new
		// group.
		Intent intent = getIntent();
        chatSessionManager =  (SessionManagerData)intent.getSerializableExtra("bundle_key_chat_session_manager_data");
        groupChatSelectType = intent.getIntExtra("ui_group_chat_select_contact", 0);
	}

	/**
	 * 更新题目
	 */
	protected void updateTitle() {

	}

	/**
	 * With no partner returned, mode 1 builds the group from the picks and the current user only.
	 */
	protected ContactViewData getPtpChatRoomMember() {
		return null;
	}


	/** 返回需要过滤的联系人 */
	public HashMap<String, String> getFilterContacts(){
		// Keys are user ids to leave out of the result; here nobody is left out. An override must
		// not return null, since creatFilterData calls containsKey on it.
		return new HashMap<String, String>();
	}

    @Override
    protected void onStart() {
    	super.onStart();
    	// 绑定Service
    	if (!serviceBound) {
			// Binding uses the application context, which onDestroy also uses to unbind.
			// serviceBound stores bindService's result, so a failed bind is tried again on the
			// next onStart.
			serviceBound = getApplicationContext().bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT, serviceConnection, Context.BIND_AUTO_CREATE);
    	}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        if (serviceBound)
        {
	        getApplicationContext().unbindService(serviceConnection);
	        serviceBound = false;
        }
        unregisterReceiver(contactsUpdateReceiver);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		getIntentParams();

		// A reused instance resets class lists, loaded contacts and teacher group picks before the
		// rebuild task reloads them; selectedGroupUserIds and currentClassIndex are not reset
		// here.
		classInfos.clear();
		contactsMap.clear();

		selectedTeacherGroupContacts.clear();
		teacherGroupTotal = 0;

		loadTask = new RebuildAdapterTask(this, null);
		loadTask.execute();
	}
}
