/*
 * A side menu listing one entry per child for a parent account, or per school for a teacher
 * account, taken from the stored user; the entry matching the current target id is marked.
 * onCreateView builds the list, and updateUserInfo fills the entries. startUnreadRefresh then
 * starts one background loader per entry; each loader's result comes back through the handler to
 * updateUnread, which writes that entry's summary. A receiver registered in onActivityCreated and
 * unregistered in onDestroy delivers the refresh broadcasts. The static accessors give the
 * listener, handler and receiver classes access to private members.
 */
package com.welnotra.ui.wxclient.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.wxclient.BaseActivity;
import com.welnotra.ui.wxclient.SettingView;
import com.welnotra.ui.wxclient.UserSelection;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuClickListener;
import unnamed.MenuEntry;
import unnamed.MenuHandler;
import unnamed.MenuItemClickListener;
import unnamed.MenuProfileClickListener;
import unnamed.MenuUpdateReceiver;
import unnamed.SessionBundle;
import unnamed.SessionLoaderThread;

/**
 * 侧滑菜单：个人资料、孩子（家长）或学校（老师）的切换列表及各自的未读数、切换帐号、设置
 */
public class MenuFragment extends Fragment {

	private View rootView;
	private MenuAdapter adapter;
	/**
	 * Built in a field initializer, so the Handler binds to the looper of the thread that
	 * constructs the fragment.
	 */
	private final Handler handler = new MenuHandler(this);
	private final MenuUpdateReceiver updateReceiver = new MenuUpdateReceiver(this);

	/** 菜单列表的适配器 */
	public class MenuAdapter extends BaseAdapter {
		/**
		 * The fragment owns this list. updateUserInfo, addEntry and updateUnread edit it directly,
		 * and each edit is followed by notifyDataSetChanged.
		 */
		private final List<MenuEntry> entries = new ArrayList<MenuEntry>();

		/**
		 * Leaves exactly one entry selected. A position outside the list, such as -1, clears every
		 * selection.
		 */
		public void setSelectedPosition(int position) {
			for (int i = 0; i < entries.size(); i++) {
				entries.get(i).selected = i == position;
			}
			notifyDataSetChanged();
		}

		public int getCount() {
			return entries.size();
		}

		public Object getItem(int position) {
			return entries.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows are reused as they are, so every field below is written on every call.
		 * That includes the transparent background for unselected rows, which would otherwise keep
		 * a previous row's highlight.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
			}
			MenuEntry entry = entries.get(position);
			((TextView) convertView.findViewById(R.id.menu_item_name)).setText(entry.name);
			((TextView) convertView.findViewById(R.id.menu_item_summary)).setText(entry.summary);
			convertView.setSelected(entry.selected);
			convertView.setBackgroundColor(entry.selected ? 0xFF2E8B57 : 0x00000000);
			return convertView;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.menu_fragment, container, false);
		adapter = new MenuAdapter();
		ListView listView = (ListView) rootView.findViewById(R.id.menu_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		rootView.findViewById(R.id.menu_profile).setOnClickListener(new MenuProfileClickListener(this));
		MenuClickListener clickListener = new MenuClickListener(this);
		rootView.findViewById(R.id.menu_setting_btn).setOnClickListener(clickListener);
		rootView.findViewById(R.id.menu_btm_imgv).setOnClickListener(clickListener);
		// Must run after adapter is assigned, because updateUserInfo fills adapter.entries.
		updateUserInfo(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver is registered on the activity, so onDestroy unregisters it from that same
		// activity.
		IntentFilter filter = new IntentFilter("RefresHomePageNewMsg");
		filter.addAction("updateUserInfForUI");
		getActivity().registerReceiver(updateReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because getActivity returns null once the fragment is detached.
		if (getActivity() != null) {
			getActivity().unregisterReceiver(updateReceiver);
		}
	}

	/** 刷新头像、名字和孩子/学校列表，再重新统计未读数 */
	private void updateUserInfo(View view) {
		// Parent accounts list their students, and teacher accounts list their schools. Any other
		// user type, or a null list, leaves the menu empty.
		UserInfo user = WelnotraApplication.getUsersConfig();
		((TextView) view.findViewById(R.id.menu_name)).setText(user.userNick);
		((TTImageView) view.findViewById(R.id.menu_avatar)).setImageURL(user.userIcon);
		adapter.entries.clear();
		String current = WelnotraApplication.getTargetId();
		if (user.userType == UserType.patriarch.getCode() && user.students != null) {
			for (Student student : user.students) {
				addEntry(student.userId, student.userNick, current);
			}
		} else if (user.userType == UserType.teacher.getCode() && user.schools != null) {
			for (School school : user.schools) {
				addEntry(school.schoolId, school.schoolName, current);
			}
		}
		adapter.notifyDataSetChanged();
		// The summaries start blank here and are filled in later, one entry at a time, as each
		// loader finishes.
		startUnreadRefresh();
	}

	private void addEntry(String targetId, String name, String current) {
		MenuEntry entry = new MenuEntry(this, null);
		entry.targetId = targetId;
		entry.name = name;
		entry.summary = "";
		// Selection is by id equality, and a null id never matches. With a null current target,
		// for example, no entry is selected.
		entry.selected = targetId != null && targetId.equals(current);
		adapter.entries.add(entry);
	}

	/** 每个孩子/学校在后台各读一次会话，结果由 MenuHandler 交给 updateUnread */
	private void startUnreadRefresh() {
		for (MenuEntry entry : adapter.entries) {
			// Results can arrive in any order, which is why updateUnread finds its entry by
			// targetId rather than by position.
			new SessionLoaderThread(this, entry.targetId).start();
		}
	}

	private void openUserSelection() {
		startActivity(new Intent(getActivity(), UserSelection.class));
	}

	private void openSettings() {
		startActivity(new Intent(getActivity(), SettingView.class));
	}

	/** 切换当前孩子/学校后通知各页面重新加载，并收起菜单 */
	private void switchUserScene() {
		// SessionsFragment's receiver listens for this action and reloads its sessions.
		getActivity().sendBroadcast(new Intent("on_user_scenes_switch"));
		// toggle is called only when the host is a BaseActivity; any other host leaves the menu as
		// it is.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).toggle();
		}
	}

	// 供 unnamed 中的监听类访问本页面
	public static Activity getClient(MenuFragment fragment) {
		return fragment.getActivity();
	}

	public static Handler getHandler(MenuFragment fragment) {
		return fragment.handler;
	}

	public static MenuAdapter getAdapter(MenuFragment fragment) {
		return fragment.adapter;
	}

	public static View getRootView(MenuFragment fragment) {
		return fragment.rootView;
	}

	public static void invokeStartUnreadRefresh(MenuFragment fragment) {
		fragment.startUnreadRefresh();
	}

	/**
	 * Rebuilds the whole menu from the stored user, which also restarts every unread count.
	 */
	public static void invokeUpdateUnread(MenuFragment fragment, View view) {
		fragment.updateUserInfo(view);
	}

	public static void invokeOpenUserSelection(MenuFragment fragment) {
		fragment.openUserSelection();
	}

	public static void invokeOpenSettings(MenuFragment fragment) {
		fragment.openSettings();
	}

	public static void invokeSwitchUserScene(MenuFragment fragment) {
		fragment.switchUserScene();
	}

	/** 把一个孩子/学校的未读消息数写进它的菜单项 */
	public static void updateUnread(MenuFragment fragment, SessionBundle bundle) {
		// Sums the unread counts over all sessions of one target. For example, 2 + 0 + 3 gives
		// "5条未读消息", while a total of zero clears the summary. Every entry sharing that target id
		// gets the same text.
		int unread = 0;
		for (SessionManagerData session : bundle.sessions) {
			unread += session.unreadNum;
		}
		for (MenuEntry entry : fragment.adapter.entries) {
			if (entry.targetId != null && entry.targetId.equals(bundle.targetId)) {
				entry.summary = unread > 0 ? unread + "条未读消息" : "";
			}
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
