/*
 * Shows a tree of groups loaded from the database and lets the user tick groups and their members
 * before sending. The root page, which finds no cached parameter, builds the whole tree into
 * AppCache.groupTree by recursive database lookups. Groups without subgroups become leaves holding
 * members, and deeper pages get their sublist through AppCache under this class's simple name.
 * Ticking a group spreads down to every member below it, and the select-all box is recomputed from
 * per-group counts on resume. Sending walks the shared tree and fills the office cache with unique
 * selected users, then opens a one-to-one chat for exactly one user or the notice screen
 * otherwise.
 */
package com.welnotra.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.db.DBModel;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.SendNoticeView;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.activitystack.AppCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GroupContactAdapter;
import unnamed.GroupItemClickListener2;
import unnamed.SelectAllGroupClickListener;
import unnamed.ContactUpdateReceiver6;

/**
 * 办公信息，群集合页面
 * 
 */
public class OfficeInfoGroup extends Activity {

	public static final String KEY_TEACHER_GROUP_NAME = "KEY_TEACHER_GROUP_NAME";
	public static final String KEY_CLEAR_TREE = "KEY_CLEAR_TREE";

	protected TextView officeInfoGroupTitle;
	private ListView listView;
	private GroupContactAdapter groupAdapter = null;
	private ArrayList<GroupContact> groupContacts = null;
	private boolean isRootGroup = false;
	private CheckBox selectAllCheckBox;
	private ContactUpdateReceiver6 contactUpdateReceiver = new ContactUpdateReceiver6(this, null);
	/**
	 * Passed unchanged to the notice screen in sendToSelected and never reassigned in this class.
	 */
	private int sendType = 3;
	/**
	 * Used as a set of user ids so that a member who appears in several groups is collected once;
	 * it is cleared before each collection.
	 */
	private HashMap<String, String> selectedUserIds = new HashMap<String, String>();
	/**
	 * Filled from the intent in onCreate and stays null when the caller supplied no such extra.
	 */
	public HashMap<String, String> contactsFilterData = null;

	/**
	 * Only the root page tears down the shared tree and the activity stack; deeper pages just
	 * finish, leaving the tree for the root.
	 */
	public void back() {
		if (isRootGroup && canStackBack()) {
			clearGroupTree();
			ActivityStack.pop(this);
			ActivityStack.clear();
		}
		finish();
		overridePendingTransition(2130968592, 2130968591);
	}

	/**
	 * Returns true here, so a root page always clears the tree on back unless a subclass overrides
	 * this.
	 */
	protected boolean canStackBack() {
		return true;
	}

	/**
	 * Replaces any existing shared tree: top-level groups are those stored under parent id "0",
	 * then every level below is loaded before the counts are updated.
	 */
	public void createTree() {
		AppCache.groupTree = new ArrayList<GroupContact>();
		List<GroupContact> roots = DBModel.fetchTeachGroupsById("0");
		if (roots != null) {
			AppCache.groupTree.addAll(roots);
		}
		loadChildGroups(AppCache.groupTree,false);
		AppCache.updateGroupContactsNum();
	}

	protected Object getAppParams() {
		return AppCache.pop(OfficeInfoGroup.class.getSimpleName());
	}

	public Intent getGroupIntent() {
		return new Intent(this, OfficeInfoGroup.class);
	}

	public Intent getGroupMemberIntent() {
		return new Intent(this, OfficeInfoGroupMember.class);
	}

	@SuppressWarnings("unchecked")
	private void initData() {

		// A null result means nothing was stored for this page, which marks it as the root.
		groupContacts = (ArrayList<GroupContact>) getAppParams();
		if (groupContacts == null) {
			isRootGroup = true;
			ActivityStack.push(this);

			updateTitleRoot();

			createTree();
			// The root shows the shared tree itself, so the selections made in its rows are the
			// ones sendToSelected later collects.
			groupContacts = AppCache.groupTree;

		} else {
			updateTitleChild();

			Button sendBtn = (Button) findViewById(R.id.btn_group_send);
			// Deeper pages hide the send button, so sending happens only from the root.
			sendBtn.setVisibility(View.GONE);
		}

		if (groupContacts != null) {
			groupAdapter = new GroupContactAdapter(this, OfficeInfoGroup.this, groupContacts);
			listView.setAdapter(groupAdapter);
		}

	}

	private void initViews() {
		officeInfoGroupTitle = (TextView) findViewById(R.id.tv_officeinfogroup_title);
		listView = (ListView) findViewById(R.id.group_list);
		listView.setDivider(null);
		listView.setOnItemClickListener(new GroupItemClickListener2(OfficeInfoGroup.this));
		selectAllCheckBox = (CheckBox) findViewById(R.id.group_checkBox_all);
		selectAllCheckBox.setOnClickListener(new SelectAllGroupClickListener(OfficeInfoGroup.this));
	}

	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity first; back() then runs the root teardown and
		// the exit transition.
		super.onBackPressed();
		back();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			back();
			break;
		case R.id.btn_group_send:
			sendToSelected();
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903140);

		// 联系人筛选过滤数据
		contactsFilterData = (HashMap<String,String>) getIntent().getSerializableExtra("KEY_CONTACTS_FILTER_MAP_DATA");

		IntentFilter filter;
		filter = new IntentFilter("notice_action_update_contacts");
		registerReceiver(contactUpdateReceiver, filter);

		initViews();
		// initViews must run first because initData uses listView and the title view it looks up.
		initData();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(contactUpdateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only the root reacts; initData then reads the cached parameter again and rebuilds the
		// tree from the database if none is stored.
		if (isRootGroup) {
			boolean clearTree = intent.getBooleanExtra(KEY_CLEAR_TREE, false);
			if (clearTree) {
				groupContacts = null;
				initData();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows and the select-all box so changes made while another screen was in
		// front become visible.
		if (groupAdapter != null) {
			groupAdapter.notifyDataSetChanged();
			computeSelectAllState();
		}
	}


	private void clearGroupTree() {
		if (AppCache.groupTree != null) {
			// Clearing before dropping the reference also empties the list for anything else still
			// holding it, such as groupContacts on the root.
			AppCache.groupTree.clear();
			AppCache.groupTree = null;
		}
	}

	private void sendToSelected() {
		// Rebuilds the office cache from the current tree so its size reflects the ticks made
		// right now.
		resetSelectedUsers();
		if (WelnotraApplication.mCacheData.getCacheOffice().size() == 0) {
			Toast.makeText(this, "没有选择办公信息联系人", Toast.LENGTH_LONG).show();
		} else if (hasSingleSelection()) {
			SessionManagerData chatSessionManagerData = new SessionManagerData();
			// With exactly one selected user, that user's id becomes the session id of a
			// point-to-point chat.
			chatSessionManagerData.sessionID = WelnotraApplication.mCacheData.getCacheOffice().get(0).userID;
			chatSessionManagerData.type = MessageType.ptp.getSourceNumberPrefix();
			Intent intent = new Intent(this, ChatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bundle_key_chat_session_manager_data", chatSessionManagerData);
			intent.putExtras(bundle);
			startActivity(intent);
			ActivityStack.clear();
		} else {
			// Two or more users go to the notice screen, which is told which class started it.
			Intent intent = new Intent(this, SendNoticeView.class);
			intent.putExtra("KEY_STARTER", getClass().getName());
			intent.putExtra("bundle_key_senddata_type", sendType);
			startActivity(intent);
		}
	}

	private boolean hasSingleSelection() {
		return WelnotraApplication.mCacheData.getCacheOffice().size() == 1;
	}

	/**
	 * Depth-first walk: leaves add their selected members, other groups recurse into their
	 * children. A user ticked in two leaf groups is added to the cache only once because the id
	 * check stops the second add.
	 */
	private void collectSelectedUsers(ArrayList<GroupContact> treeSet) {
		for (GroupContact groupContact : treeSet) {
			if (groupContact.leaf) {
				for (GroupMember member : groupContact.groupUsers) {
					// 群组中userId出现重复情况, 检查
					if (member.selected && !selectedUserIds.containsKey(member.userId)) {
						selectedUserIds.put(member.userId, member.userId);
						WelnotraApplication.mCacheData.getCacheOffice().add(member.convertContact().toContactViewData());
					}
				}
			} else {
				collectSelectedUsers(groupContact.children);
			}
		}
	}

	/**
	 * Expects AppCache.groupTree to have been built by createTree on the root page.
	 */
	private void resetSelectedUsers() {
		WelnotraApplication.mCacheData.getCacheOffice().clear();
		selectedUserIds.clear();
		collectSelectedUsers(AppCache.groupTree);
	}

	/**
	 * Issues one database query per group, plus a member query per leaf. For example, if group 5
	 * returns subgroups 7 and 8 and both of those return null, 5 becomes a non-leaf while 7 and 8
	 * become leaves with their members loaded. A non-null but empty child list still makes a
	 * non-leaf. The overflow flag is only passed on to the member query.
	 */
	private void loadChildGroups(ArrayList<GroupContact> treeSet, boolean overflow) {
		for (GroupContact groupContact : treeSet) {
			List<GroupContact> childGroups = DBModel.fetchTeachGroupsById(groupContact.groupId + "");
			if (childGroups != null) {
				groupContact.children = new ArrayList<GroupContact>();
				groupContact.children.addAll(childGroups);
				loadChildGroups(groupContact.children, overflow);
				groupContact.leaf = false;
			} else {
				groupContact.groupUsers = DBModel.fetchTeacherMembersById(groupContact.groupId + "", overflow);
				groupContact.leaf = true;
			}
		}
	}

	/**
	 * Sets the flag on the group and everything beneath it; a non-leaf with no child list is
	 * logged and left without descending.
	 */
	private void setContactSelected(boolean selected, GroupContact groupContact) {
		groupContact.selected = selected;

		if (groupContact.leaf) {
			for (GroupMember member : groupContact.groupUsers) {
				member.selected = selected;
			}
		} else {
			if (groupContact.children != null) {
				setContactsSelected(selected, groupContact.children);
			} else {
				Log.e("huanghe", "错误数据");
			}

		}
	}

	private void setContactsSelected(boolean selected, ArrayList<GroupContact> treeSet) {
		for (GroupContact groupContact : treeSet) {
			setContactSelected(selected, groupContact);
		}
	}

	/**
	 * Sums the counts of the groups shown on this page only. Groups with 3 of 3 and 2 of 2
	 * selected give 5 == 5 and a checked box, while 3 of 3 and 0 of 2 leave it unchecked, and a
	 * total of zero always leaves it unchecked.
	 */
	private void computeSelectAllState() {
		int count = 0;
		int selectedCount = 0;
		if (groupContacts != null) {
			for (GroupContact groupContact : groupContacts) {
				count += groupContact.contactsNum;
				selectedCount += groupContact.selectedNum;
			}

			if (count > 0 && count == selectedCount) {
				selectAllCheckBox.setChecked(true);
			} else {
				selectAllCheckBox.setChecked(false);
			}
		}
	}

	/**
	 * Stores the object under the key that getAppParams here and in OfficeInfoGroupMember read, so
	 * it must be called before the next page is started.
	 */
	public void setAppParams(Object object) {
		AppCache.push(OfficeInfoGroup.class.getSimpleName(), object);
	}

	protected void updateTitleChild() {
		officeInfoGroupTitle.setText(getIntent().getStringExtra(KEY_TEACHER_GROUP_NAME));
	}

	/**
	 * Left empty, so the root keeps the title from its layout unless a subclass overrides this.
	 */
	protected void updateTitleRoot() {
	}

	/**
	 * This and the static methods after it let other classes call private methods and read private
	 * fields of a given instance.
	 */
	public static void refreshSelectAllState(OfficeInfoGroup group) {
		group.computeSelectAllState();
	}

	public static void applySelected(OfficeInfoGroup group, boolean selected, GroupContact groupContact) {
		group.setContactSelected(selected, groupContact);
	}

	@SuppressWarnings("unchecked")
	public static void applySelectedToAll(OfficeInfoGroup group, boolean selected, ArrayList treeSet) {
		group.setContactsSelected(selected, treeSet);
	}

	public static GroupContactAdapter getGroupAdapter(OfficeInfoGroup group) {
		return group.groupAdapter;
	}

	public static CheckBox getSelectAllCheckBox(OfficeInfoGroup group) {
		return group.selectAllCheckBox;
	}

	public static ArrayList getGroupContacts(OfficeInfoGroup group) {
		return group.groupContacts;
	}

}
