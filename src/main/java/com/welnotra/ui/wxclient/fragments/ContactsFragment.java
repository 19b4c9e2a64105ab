/*
 * Shows the user's contact groups in a ListView and rebuilds that list on demand. Each load first
 * checks the contactsUnavailable flag, then fills classInfos with a fixed first group plus
 * user-type-specific groups, and binds the list to a fresh ContactsAdapter. A receiver for the
 * contacts-loading-finished action is registered on the host activity in onCreate and removed in
 * onDestroy. The static accessors let helper classes read and set the flag, reload the list and
 * get at the adapter and host.
 */
package com.welnotra.ui.wxclient.fragments;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactsItemClickListener;
import unnamed.ContactsAdapter;
import unnamed.ContactsLoadingReceiver;

public class ContactsFragment extends Fragment {

	protected ListView mListView;

	private WelnotraClient client = null;

	private ContactsAdapter adapter;

	private List<ClassInfo> classInfos = new ArrayList<ClassInfo>();

	/**
	 * Set when the contacts check in initViews fails; while true, loadContacts returns at once and
	 * the list and adapter stay as they were.
	 */
	private boolean contactsUnavailable = false;
	
	/**
	 * Built with this fragment when the fragment is constructed, so it already exists when
	 * onCreate registers it.
	 */
	private ContactsLoadingReceiver loadingReceiver = new ContactsLoadingReceiver(this, null);

	private void loadContacts() {

		if (contactsUnavailable) {
			return;
		}

		// Cleared first so that repeated loads through reloadContacts do not stack duplicate
		// groups.
		classInfos.clear();

		ClassInfo classFriendInfo = new ClassInfo();
		classFriendInfo.className = "聊天室";
		classFriendInfo.classId = "0000";
		classInfos.add(classFriendInfo);

		int userType = WelnotraApplication.getUserType();
		if (userType == UserRole.UserType.teacher.getCode()) {
			ClassInfo info = new ClassInfo();
			info.className = "全校同事";
			info.classId = "0001";
			classInfos.add(info);

			List<School> schools = WelnotraApplication.getUsersConfig().schools;
			// Only the first school whose id equals the current school id adds its classes; if
			// none match, a teacher sees just the two fixed groups.
			for (School school : schools) {
				if (school.schoolId
						.equals(WelnotraApplication.getCurSchoolId())) {
					classInfos.addAll(school.classInfos);
					break;
				}
			}

		} else if (userType == UserRole.UserType.patriarch.getCode()) {
			List<Student> students = WelnotraApplication.getUsersConfig().students;
			// There is no break here, so every student whose id matches the current student id
			// adds its own class entry.
			for (Student student : students) {
				if (student.userId
						.equals(WelnotraApplication.getCurStudentId())) {
					ClassInfo info = new ClassInfo();
					info.classId = student.classId;
					info.className = student.className;
					classInfos.add(info);
				}
			}

		}

		// A new adapter replaces the old one on each load, so getAdapter returns the one built
		// most recently.
		adapter = new ContactsAdapter(this, client, classInfos);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initViews(View view) {
		ViewGroup layout = (ViewGroup) view
				.findViewById(R.id.titlebar_assistant_eduassist);

		layout.setVisibility(View.GONE);

		mListView = (ListView) view.findViewById(R.id.contacts_listview);
		mListView.setDivider(null);
		
		mListView.setOnItemClickListener(new ContactsItemClickListener(this));

		// If the check fails, nothing is loaded now, and loadContacts stays blocked until
		// setContactsUnavailable(fragment, false) is called.
		if (!WelnotraApplication.isContactsOk(client, WelnotraApplication
				.getUsersConfig().userId)) {
			contactsUnavailable = true;
		} else {
			loadContacts();
		}

	}

	// Accessors used by the helper classes of this fragment
	public static void setContactsUnavailable(ContactsFragment fragment, boolean unavailable) {
		fragment.contactsUnavailable = unavailable;
	}

	public static boolean isContactsUnavailable(ContactsFragment fragment) {
		return fragment.contactsUnavailable;
	}

	public static void reloadContacts(ContactsFragment fragment) {
		fragment.loadContacts();
	}

	public static ContactsAdapter getAdapter(ContactsFragment fragment) {
		return fragment.adapter;
	}

	public static WelnotraClient getClient(ContactsFragment fragment) {
		return fragment.client;
	}
	
	/**
	 * The title is set only when the fragment becomes visible; hiding it leaves the title as it
	 * is.
	 */
	private void updateTitle(boolean hidden) {
		if (!hidden) {
			client.setTitleText("通讯录");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must be a WelnotraClient or this cast throws; client is used from
		// onCreate on, so it must be set here first.
		this.client = (WelnotraClient) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The receiver is registered on the activity, not the fragment, so the unregister call in
		// onDestroy must pair with it.
		client.registerReceiver(loadingReceiver, new IntentFilter("CONTACTS_LOADING_FINISH_ACTION"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with no parent, so the root's layout attributes from XML are not turned into
		// layout params here.
		View view = inflater.inflate(R.layout.contacts_fragments, null);

		return (ViewGroup) view;
	}
	
	@Override
	public void onDestroy() {
		client.unregisterReceiver(loadingReceiver);
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		updateTitle(hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initViews runs here because it needs both the inflated view and the client set in
		// onAttach.
		initViews(view);
		super.onViewCreated(view, savedInstanceState);
	}

}
