/*
 * Loads the current target's sessions from the database into a list shared with NewMsgAdapter.
 * Each row index is paired with its contact in a SparseArray that the same adapter receives.
 * loadSessions is the single reload path: onCreateView calls it, and the static invokers call it
 * for the receiver registered on the refresh, scene-switch and contacts-loaded actions. The static
 * accessors give the listener, handler and dialog classes access to the adapter, the activity and
 * the private helpers.
 */
package com.welnotra.ui.wxclient.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.db.DBModel;
import com.welnotra.db.dao.GroupChatDao;
import com.welnotra.ui.EditHomework;
import com.welnotra.ui.module.NewMsgAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddButtonClickListener;
import unnamed.DeleteSessionClickListener;
import unnamed.DismissDialogListener;
import unnamed.SessionItemClickListener;
import unnamed.SessionItemLongClickListener;
import unnamed.SessionsHandler;
import unnamed.SessionsRefreshReceiver;

/**
 * 主界面的"消息"页：当前用户（孩子或学校）的会话列表（tmsg_manage），
 * "+"按钮发起会话，点按打开、长按删除，收到刷新广播时重新加载。
 */
public class SessionsFragment extends Fragment {

	private View rootView;
	private ListView listView;
	private View emptyView;
	private NewMsgAdapter adapter;
	/**
	 * The adapter holds this same list instance, so the list is cleared and refilled in place and
	 * never replaced.
	 */
	private final List<SessionManagerData> sessions = new ArrayList<SessionManagerData>();
	/**
	 * Keyed by row position in sessions. A row whose contact was not found has no key here.
	 */
	private final SparseArray<ContactViewData> contacts = new SparseArray<ContactViewData>();
	private final Handler handler = new SessionsHandler(this);
	private final SessionsRefreshReceiver refreshReceiver = new SessionsRefreshReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sessions_fragment, container, false);
		listView = (ListView) rootView.findViewById(R.id.sessions_list);
		emptyView = rootView.findViewById(R.id.sessions_empty);
		ImageButton addButton = (ImageButton) rootView.findViewById(R.id.sessions_add_button);
		addButton.setOnClickListener(new AddButtonClickListener(this, addButton));
		adapter = new NewMsgAdapter(getActivity(), sessions, contacts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SessionItemClickListener(this));
		listView.setOnItemLongClickListener(new SessionItemLongClickListener(this));
		// adapter and emptyView are already assigned above, so the refreshAdapter call inside
		// loadSessions updates both.
		loadSessions();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter("RefreshMsgListView");
		filter.addAction("on_user_scenes_switch");
		filter.addAction("RefreshLoadingContactsFinish");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	/** "+" 菜单的班级选择（请求码 2）返回后写作业 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the class picker started from the add menu, and only RESULT_OK is
		// handled. A missing or empty class list shows a toast instead of opening the homework
		// editor.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			ArrayList<?> classList = (ArrayList<?>) data.getSerializableExtra("bundle_key_ui_homework_class_list");
			if (classList != null && classList.size() > 0)
				startActivity(new Intent(getActivity(), EditHomework.class).putExtra("bundle_key_ui_homework_class_list", classList));
			else
				Toast.makeText(getActivity(), "没有选择发送人！", Toast.LENGTH_LONG).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getActivity() != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	/** 从数据库读出当前目标的会话（家庭作业条目按身份），并找出每个会话对应的联系人 */
	private void loadSessions() {
		sessions.clear();
		contacts.clear();
		List<SessionManagerData> list = DBModel.getSessionsFromeDB();
		if (list != null) {
			sessions.addAll(list);
		}
		for (int i = 0; i < sessions.size(); i++) {
			SessionManagerData item = sessions.get(i);
			// Point-to-point sessions take the contact id from the session id; every other type
			// uses the sender. A group session, for example, resolves to its sender's contact.
			String contactId = item.type == MessageType.ptp.getSourceNumberPrefix()
					? WelnotraApplication.getContactIdFromSessionId(item.sessionID) : item.sender;
			ContactViewData contact = contactId == null ? null : WelnotraApplication.mCacheData.getContacstFromeDB(contactId);
			if (contact != null) {
				contacts.put(i, contact);
			}
		}
		refreshAdapter();
	}

	private void refreshAdapter() {
		// Before onCreateView has created the adapter, this does nothing. emptyView is shown
		// exactly when there are no sessions.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(sessions.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/** 群主已不在该群成员中时返回 true */
	private boolean hasGroupOwner(SessionManagerData session) {
		// Members are read from the group-chat store under a name built from the session id. The
		// method also returns true when no member list exists or the session has no sender.
		// Example: a sender absent from the members gives true, and a sender present gives false.
		List<ContactViewData> members = GroupChatDao.fetchContacts("GroupChatMember_" + session.sessionID);
		if (members == null || session.sender == null) {
			return true;
		}
		for (ContactViewData member : members) {
			if (session.sender.equals(member.userID)) {
				return false;
			}
		}
		return true;
	}

	private void showDeleteDialog(int position) {
		// The delete listener captures position when the dialog is built, so it refers to the row
		// as it was at the long press.
		new AlertDialog.Builder(getActivity()).setTitle("删除会话").setMessage("确定删除该会话吗？")
				.setPositiveButton("确定", new DeleteSessionClickListener(this, position))
				.setNegativeButton("取消", new DismissDialogListener(this)).create().show();
	}

	// 供 unnamed 中的监听类访问本页面
	public static NewMsgAdapter getAdapter(SessionsFragment fragment) {
		return fragment.adapter;
	}

	public static Activity getClient(SessionsFragment fragment) {
		return fragment.getActivity();
	}

	public static boolean invokeHasGroupOwner(SessionsFragment fragment, SessionManagerData session) {
		return fragment.hasGroupOwner(session);
	}

	/**
	 * Performs the same full reload as invokeLoadSessions.
	 */
	public static void invokeRefresh(SessionsFragment fragment) {
		fragment.loadSessions();
	}

	public static void invokeLoadSessions(SessionsFragment fragment) {
		fragment.loadSessions();
	}

	public static void invokeRefreshAdapter(SessionsFragment fragment) {
		fragment.refreshAdapter();
	}

	public static Handler getHandler(SessionsFragment fragment) {
		return fragment.handler;
	}

	public static void invokeShowDeleteDialog(SessionsFragment fragment, int position) {
		fragment.showDeleteDialog(position);
	}
}
