/*
 * Shows the members of one teacher group, whose id arrives in the GROUP_ID extra. With no id, the
 * screen shows a toast and closes. Otherwise it registers a contact-update receiver, builds the
 * list and loads the members from the database. The id "0" marks the all-staff group, which keeps
 * the layout's title. reloadGroups clears the list and loads it again, and onDestroy unregisters
 * the receiver only when onCreate registered it.
 */
package com.welnotra.ui.contact;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.db.DBModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupItemClickListener;
import unnamed.TeacherContactUpdateReceiver;
import unnamed.GroupAdapter;

public class ContactTeacherGroup extends Activity {

	// 群组ID
	public static final String GROUP_ID = "GROUP_ID";
	public static final String KEY_TEACHER_GROUP_NAME = "KEY_TEACHER_GROUP_NAME";
	// 通讯录数据源
	private ArrayList<GroupContact> groupContacts = new ArrayList<GroupContact>();
	// UI界面
	private TextView titleView;
	private ListView groupListView;
	private GroupAdapter groupAdapter;
	private boolean isAllGroup = false;
	/**
	 * Registered in onCreate only when a group id is present.
	 */
	private TeacherContactUpdateReceiver updateReceiver = new TeacherContactUpdateReceiver(
			this, null);

	/**
	 * 获取通讯录列表适配器
	 */
	public static GroupAdapter getGroupAdapter(ContactTeacherGroup activity) {
		return activity.groupAdapter;
	}

	/**
	 * 群组ID
	 */
	private String groupId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_teacher_group);
		groupId = getIntent().getStringExtra(GROUP_ID);
		if (groupId == null) {
			Toast.makeText(this, "没有指定Group Id!", Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			// 如果是全员群组
			if (groupId.equals(String.valueOf(0))) {
				isAllGroup = true;
			}

			IntentFilter intentFilter = new IntentFilter(
					"notice_action_update_contacts");
			registerReceiver(updateReceiver, intentFilter);

			initViews();
			loadGroupContacts();
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		groupListView = (ListView) findViewById(R.id.group_list);
		groupListView.setDivider(null);
		groupListView.setOnItemClickListener(new GroupItemClickListener(this));
	}

	/**
	 * 加载联系人列表
	 */
	private void loadGroupContacts() {
		// Only a named group takes its title from KEY_TEACHER_GROUP_NAME.
		if (!isAllGroup) {
			// 设置标题栏
			titleView.setText(this.getIntent().getStringExtra(
					KEY_TEACHER_GROUP_NAME));
		}
		// Entries are appended to groupContacts. A null result leaves it empty, and an adapter is
		// still bound.
		List<GroupContact> groups = DBModel.fetchTeachGroupsById(groupId);
		if (groups != null) {
			groupContacts.addAll(groups);
		}
		// A new adapter is built on every load.
		groupAdapter = new GroupAdapter(this, this, groupContacts);
		groupListView.setAdapter(groupAdapter);
	}

	/**
	 * 重新加载群组列表
	 */
	public static void reloadGroups(ContactTeacherGroup activity) {
		// Clearing first is required because loadGroupContacts appends, and without it the entries
		// would be duplicated.
		activity.groupContacts.clear();
		activity.loadGroupContacts();
	}

	@Override
	protected void onDestroy() {
		// 只有在 onCreate 中注册过才注销
		if (groupId != null) {
			unregisterReceiver(updateReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Only the left title button is handled, and it closes the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			this.finish();
			break;
		}
	}
}
